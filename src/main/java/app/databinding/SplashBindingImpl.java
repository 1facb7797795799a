/*
 * Binds the splash layout, which reads no variable into any view. setVariable keeps the view model
 * under id 6, and the rebind methods do nothing.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zensarex.memeairhorn.R;
import com.zensarex.memeairhorn.ui.splash.SplashViewModel;

/**
 * The binding of fragment_splash: the layout holds no expression, so only the variable vm is kept.
 */
public final class SplashBindingImpl extends ViewBindingBase
{

  public SplashBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
  {
    super(root, bindingComponent);
    root.setTag(null);
    root.setTag(R.id.dataBinding, this);
  }

  @Override
  public final void refreshBindings()
  {
  }

  @Override
  protected final void executeBindings()
  {
  }

  @Override
  public final boolean hasPendingBindings()
  {
    // This is always false, matching the empty invalidateAll, so there is never pending work for
    // executeBindings.
    return false;
  }

  @Override
  public final void invalidateAll()
  {
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)
  {
    // Any other id returns false. Storing vm marks nothing dirty and requests no rebind.
    if (6 == variableId)
    {
      this.vm = (SplashViewModel)variable;
      return true;
    }
    return false;
  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    return false;
  }
}
