package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import callback.BangCallback;
import model.Sound;

/**
 * Base of a sound row: its favourite icon, and the sound and the callback that the subclass binds.
 */
public abstract class SoundItemBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatImageView icon;

  @Nullable
  protected Sound sound;

  @Nullable
  protected BangCallback bangCallback;

  public SoundItemBinding(Object bindingComponent, View root, AppCompatImageView icon) {
    super(bindingComponent, root, 0);
    this.icon = icon;
  }
}
