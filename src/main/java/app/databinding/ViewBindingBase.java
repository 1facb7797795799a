/*
 * Abstract binding base holding a SplashViewModel, registering no observable fields; subclasses
 * implement refreshBindings.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zensarex.memeairhorn.ui.splash.SplashViewModel;

public abstract class ViewBindingBase extends ViewDataBinding
{

  public SplashViewModel vm;

  public ViewBindingBase(View root, Object bindingComponent)
  {
    super(bindingComponent, root, 0);
  }

  public abstract void refreshBindings();
}
