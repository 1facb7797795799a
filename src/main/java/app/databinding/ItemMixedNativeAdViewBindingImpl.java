package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zensarex.memeairhorn.R;

import app.util.ImageViews;

/**
 * The binding of item_mixed_native_ad_view, the "Ads" tile of a category list: adContainer is where
 * a native ad goes, loaded on the holder's first bind.
 */
public final class ItemMixedNativeAdViewBindingImpl extends ViewDataBinding
{
  @NonNull
  public final ConstraintLayout adContainer;

  private long dirtyFlags = -1L;

  public ItemMixedNativeAdViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
  {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
  }

  private ItemMixedNativeAdViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    super(bindingComponent, root, 0);
    ((View)bindings[0]).setTag(null);
    this.adContainer = (ConstraintLayout)bindings[1];
    this.adContainer.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  protected final void executeBindings()
  {
    final long dirtyFlags;
    synchronized (this)
    {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    // Only the first bind of a holder loads its ad, as in the sound lists' ad rows.
    if (dirtyFlags != 0L)
    {
      ImageViews.applyStyle(adContainer);
    }
  }

  @Override
  public final boolean hasPendingBindings()
  {
    synchronized (this)
    {
      return this.dirtyFlags != 0L;
    }
  }

  @Override
  public final void invalidateAll()
  {
    synchronized (this)
    {
      this.dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)
  {
    return 1 == variableId || 2 == variableId || 3 == variableId;
  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    return false;
  }
}
