/*
 * Holds the sound and click callback that SoundRowBindingImpl reads on a tap; both are null until
 * set.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import model.Sound;
import callback.BangCallback;

public abstract class SoundRowBinding extends ViewDataBinding {


  public @Nullable Sound soundModel;

  public @Nullable BangCallback soundListener;

  public SoundRowBinding(View _root, Object _bindingComponent) {
    super(_bindingComponent, _root, 0);
  }
}
