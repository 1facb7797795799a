/*
 * Binds a layout with an icon, a title, an add button and a list to a HomeViewModel. The
 * constructor maps five view slots from the root, clears their tags, registers this binding on the
 * root, creates one click handler and schedules a first pass. setViewModel sets bit 1 of
 * dirtyFlags and requests a rebind. executeBindings copies and clears the flags under the lock and
 * writes the view model's category into the title when bit 1 or 2 is set. It does the
 * view-model-independent setup only on bit 2. A tap on the add button launches onBack in the view
 * model's coroutine scope.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.RecyclerView;

import app.home.observers.OnBackCoroutineKt;
import bindings.BindingAdapters;
import callback.ClickHandler;
import com.syderex.baselibrary.widgets.RippleImageView;
import com.zensarex.memeairhorn.R;
import com.zensarex.memeairhorn.ui.home.HomeViewModel;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class HomeItemBindingImpl extends HomeBinding
  implements ClickHandler.ClickCallback
{
  /**
   * Bit 1 means the view model changed and bit 2 means a full rebind. The constructor's
   * invalidateAll replaces this starting value with exactly 2.
   */
  public long dirtyFlags = -1L;

  @NonNull
  public final AppCompatImageView iconView;

  @Nullable
  public final ClickHandler mCallback3;

  @NonNull
  public final TextView titleView;

  public HomeItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
  {
    // Collects five view slots from the root, with no include layouts and no id-only views passed,
    // since both arguments are null.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
  }

  private HomeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    // Slots are 0 root ConstraintLayout, 1 icon, 2 add button, 3 title and 4 list. The superclass
    // receives slots 2 and 4.
    super(bindingComponent, root, (RippleImageView)bindings[2], (RecyclerView)bindings[4]);
    this.addButton.setTag(null);
    ((ConstraintLayout)bindings[0]).setTag(null);
    this.iconView = (AppCompatImageView)bindings[1];
    this.iconView.setTag(null);
    this.titleView = (TextView)bindings[3];
    this.titleView.setTag(null);
    this.soundsList.setTag(null);
    // Stores this binding on the root under a view-tag key so the binding can be looked up again
    // from its view.
    root.setTag(2131362067, this);
    this.mCallback3 = new ClickHandler(this, 1);
    // Schedules the first executeBindings, so listener and icon setup runs even before any view
    // model is set.
    invalidateAll();
  }

  @Override
  public final void executeBindings()
  {
    long flags;
    synchronized (this)
    {
      // Snapshots and clears the flags under the same lock that setViewModel uses. A view model
      // set during this pass then triggers a new pass instead of being lost.
      flags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    String title = null;
    HomeViewModel viewModel = this.mViewModel;
    // 0x3 covers both the view-model bit and the full-rebind bit. For example, the first pass has
    // flags 2, so 2 & 3 = 2 and the title is written, as null if no view model is set yet.
    long viewModelDirty = 0x3L & flags;
    if (viewModelDirty != 0L && viewModel != null)
      title = viewModel.category;
    // Bit 2 alone guards this setup because none of it reads the view model.
    if ((flags & 0x2L) != 0L)
    {
      this.addButton.setOnClickListener(this.mCallback3);
      BindingAdapters.setImage(this.iconView, AppCompatResources.getDrawable(this.iconView.getContext(), R.drawable.ic_header_home));
      RecyclerView localRecyclerView = this.soundsList;
      BindingAdapters.setDimension(localRecyclerView, localRecyclerView.getResources().getDimension(2131165851));
    }
    if (viewModelDirty != 0L)
      TextViewBindingAdapter.setText(this.titleView, title);
  }

  @Override
  public final boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (this.dirtyFlags != 0L)
        return true;
      return false;
    }
  }

  @Override
  public final void invalidateAll()
  {
    synchronized (this)
    {
      // Assigns rather than ORs, dropping bit 1. That is harmless because executeBindings tests
      // 0x3, which bit 2 satisfies.
      this.dirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)
  {
    // Only variable id 6 is accepted, as the view model. Any other id returns false, telling the
    // caller the variable was not used here.
    if (6 == variableId)
    {
      setViewModel((HomeViewModel)variable);
      return true;
    }
    return false;
  }

  @Override
  public final void setViewModel(@Nullable HomeViewModel viewModel)
  {
    this.mViewModel = viewModel;
    synchronized (this)
    {
      this.dirtyFlags |= 1L;
    }
    notifyPropertyChanged(6);
    requestRebind();
  }

  @Override
  public final void onClick(int sourceId)
  {
    // Reads the field once into a local. With no view model the click does nothing.
    HomeViewModel viewModel = this.mViewModel;
    if (viewModel != null)
    {
      // onBack runs as a coroutine in viewModelScope, so it is cancelled once the view model is
      // cleared.
      BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> OnBackCoroutineKt.onBack(viewModel, continuation));
    }
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    // No observable fields are tracked by this binding, so no field change ever requests a rebind.
    return false;
  }
}
