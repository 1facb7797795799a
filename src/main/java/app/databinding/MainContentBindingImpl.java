/*
 * Binds the main list screen. The constructor maps the layout into a seven-slot array, keeps the
 * header icon and title, and calls invalidateAll. The first pass then sets the header drawable,
 * wires the title's click listener and applies a dimension to the refresh layout. Bit 4 marks that
 * setup, and bit 1 marks a new MainViewModel. No bind step depends on the view model, which is
 * read only on a tap. _internalCallbackOnClick, the ClickCallback method this binding gives its
 * ClickHandler, asks the view model for a manual refresh.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.syderex.baselibrary.widgets.AlphaTextView;
import com.zensarex.memeairhorn.R;
import com.zensarex.memeairhorn.ui.activity.MainViewModel;
import com.zensarex.memeairhorn.ui.category.CategoryViewModel;

import bindings.BindingAdapters;
import callback.ClickHandler;
import app.resources.ColorResources;
import app.util.ImageViews;

public final class MainContentBindingImpl extends MainContentBinding implements ClickHandler.ClickCallback  {

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Three untagged views are mapped by id to slots 4, 5 and 6, which the constructor casts to
    // the list, the empty-state container and the animation view.
    sViewsWithIds.put(2131362650, 4);
    sViewsWithIds.put(2131362328, 5);
    sViewsWithIds.put(2131362334, 6);
  }

  public final @NonNull AppCompatImageView iconView;

  public final @NonNull AlphaTextView titleText;

  public final @Nullable ClickHandler mCallback;

  public long dirtyFlags = -1L;

  public MainContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, sViewsWithIds));
  }

  private MainContentBindingImpl(DataBindingComponent bindingComponent, View view, Object[] os) {
    // Slot 2 is the refresh layout. The other three views passed up come from sViewsWithIds.
    super(bindingComponent, view, (LinearLayoutCompat) os[5], (LottieAnimationView) os[6], (RecyclerView) os[4], (SwipeRefreshLayout) os[2]);
    ((ConstraintLayout) os[0]).setTag(null);

    this.iconView = (AppCompatImageView) os[1];
    iconView.setTag(null);

    this.titleText = (AlphaTextView) os[3];
    titleText.setTag(null);

    this.refreshLayout.setTag(null);

    // Keeps the binding retrievable from the root view through a keyed tag.
    view.setTag(2131362067, this);
    mCallback = new ClickHandler(this, 1);
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    final long dirtyFlags;
    // Snapshot and clear under the lock, so updates made while binding are kept for another pass.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }

    // Runs only after invalidateAll. Bit 1 from setViewModel is cleared above without touching a
    // view.
    if ((dirtyFlags & 4L) != 0) {
      AppCompatImageView iconView = this.iconView;
      BindingAdapters.setImage(iconView, ColorResources.getDrawable(iconView.getContext(), R.drawable.ic_header_categories));

      AlphaTextView titleText = this.titleText;
      // Each title tap goes to the ClickHandler's onClick.
      titleText.setOnAlphaTextListener(mCallback::onClick);
      SwipeRefreshLayout refreshLayout = this.refreshLayout;
      BindingAdapters.setDimension(refreshLayout, refreshLayout.getResources().getDimension(2131165184));
    }
  }
  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // Replaces all flags with the setup bit, so the next pass redoes the one-time work.
      dirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 6 stores the view model. Id 4 is accepted and returns true, but its value is dropped.
    // Other ids return false.
    if (6 == variableId) {
      
      setViewModel((MainViewModel) variable);
    }
    else if (4 == variableId) {
      // not used by this layout
      CategoryViewModel categoryViewModel = (CategoryViewModel) variable;
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setViewModel(@Nullable MainViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // Bit 1 only makes hasPendingBindings true and triggers a pass that changes no view.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(6);
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int bindingLocalizedId) {
    // No observable fields are tracked, so any change is ignored.
    switch (localFieldId) {
      default: 
        return false;
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId) {
    final MainViewModel viewModel = this.viewModel;
    // A tap before setViewModel does nothing.
    final boolean viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {
      viewModel.onManualRefresh();
    }
  }

  /**
   * No work: nothing in this layout is bound from a category view model.
   */
  @Override
  public final void bindCategoryViewModel() {}

}
