package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zensarex.memeairhorn.ui.detail.DetailViewModel;

/**
 * Base of the binding of content_timer, the player's list of countdown lengths, which DetailBinding
 * includes and hands its view model.
 */
public abstract class ContentTimerBinding extends ViewDataBinding
{
  @Nullable
  public DetailViewModel viewModel;

  public ContentTimerBinding(Object bindingComponent, View root, int localFieldCount)
  {
    super(bindingComponent, root, localFieldCount);
  }

  public abstract void setViewModel(@Nullable DetailViewModel viewModel);
}
