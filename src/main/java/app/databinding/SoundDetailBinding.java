package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import model.ColorPair;
import model.Sound;
import app.ui.home.BangCallback;

/**
 * Holds the values a detail row binds: the sound, its list position, a tag color pair and a click
 * listener.
 */
public abstract class SoundDetailBinding extends ViewDataBinding {


  public @Nullable Sound soundModel;

  public @Nullable Integer position;

  public @Nullable ColorPair soundTag;

  public @Nullable BangCallback soundListener;

  public SoundDetailBinding(View _root, Object _bindingComponent) {
    super(_bindingComponent, _root, 0);
  }
}
