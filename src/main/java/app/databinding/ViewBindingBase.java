package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding with no observed-field slots; subclasses implement refreshBindings.
 */
public abstract class ViewBindingBase extends ViewDataBinding
{

  public ViewBindingBase(View root, Object bindingComponent)
  {
    super(root, 0, bindingComponent);
  }

  public abstract void refreshBindings();
}
