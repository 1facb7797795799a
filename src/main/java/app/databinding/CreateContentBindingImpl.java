/*
 * Binds the create screen. The constructor maps the inflated layout into a six-slot view array,
 * stores the views and calls invalidateAll. The first executeBindings pass then sets the header
 * icon, applies dimensions to the list and title, and wires the title's click listener. Bit 2 of
 * dirtyFlags marks that one-time setup. setViewModel sets bit 1, which no branch of
 * executeBindings acts on, because the view model is only read on a tap. The ClickHandler is given
 * this binding as its ClickCallback, and _internalCallbackOnClick then starts a
 * CreateSoundCoroutine in the view model's scope.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syderex.baselibrary.widgets.AlphaTextView;
import com.zensarex.memeairhorn.R;
import com.zensarex.memeairhorn.ui.create.CreateViewModel;

import androidx.lifecycle.ViewModelKt;
import callback.ClickHandler;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.create.coroutines.CreateSoundCoroutine;
import app.resources.ColorResources;
import app.util.ImageViews;

public final class CreateContentBindingImpl extends CreateContentBinding implements ClickHandler.ClickCallback  {

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Two view ids without binding tags are mapped to array slots 4 and 5, so mapBindings places
    // them where the constructor reads them.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362191, 4);
    sViewsWithIds.put(2131362326, 5);
  }

  public final @NonNull AppCompatImageView iconView;

  public final @Nullable ClickHandler mCallback;

  public long dirtyFlags = -1L;

  public CreateContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
    // Slot 0 is the root layout, slots 1 to 3 hold tagged views, and slots 4 and 5 come from
    // sViewsWithIds.
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, sViewsWithIds));
  }

  private CreateContentBindingImpl(DataBindingComponent bindingComponent, View view, Object[] os) {
    super(bindingComponent, view, (LinearLayoutCompat) os[5], (RecyclerView) os[3], (AlphaTextView) os[2]);
    // Slot 4 is cast here but not kept in a field, so that view can't be reached from this
    // binding.
    TextView labelText = (TextView) os[4];
    ((ConstraintLayout) os[0]).setTag(null);

    this.iconView = (AppCompatImageView) os[1];
    // Clearing the tag removes the marker that mapBindings used to find this view.
    iconView.setTag(null);

    this.recyclerView.setTag(null);
    this.titleText.setTag(null);

    // Stores this binding on the root view under a keyed tag, so code holding only the view can
    // get the binding back.
    view.setTag(2131362067, this);
    // Click source id 1, with this binding as the callback. The handler is assigned before
    // invalidateAll because the setup pass hands it to the title.
    mCallback = new ClickHandler(this, 1);
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    final long dirtyFlags;
    // Copies and clears the flags under the lock, so a setter called during this pass marks new
    // work for a later pass instead of losing it.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }

    // Only the bit from invalidateAll enters this block. A setViewModel call (bit 1) has its flag
    // cleared above without changing any view.
    if ((dirtyFlags & 2L) != 0) {
      AppCompatImageView iconView = this.iconView;
      ImageViews.setDrawable(iconView, ColorResources.getDrawable(iconView.getContext(), R.drawable.ic_header_sounds));

      View recyclerView = this.recyclerView;
      ImageViews.bindDimension(recyclerView, recyclerView.getResources().getDimension(2131165318));
      AlphaTextView titleText = this.titleText;
      // The method reference forwards each title tap to the ClickHandler's onClick.
      titleText.setOnAlphaTextListener(mCallback::onClick);
      View titleView = this.titleText;
      ImageViews.bindDimension(titleView, titleView.getResources().getDimension(2131165744));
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
      // Assigns rather than ORs, so a pending bit 1 is dropped. Bit 1 has no effect in
      // executeBindings either way.
      dirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 6 is the view model. Any other id returns false, telling the caller this layout has no
    // such variable.
    if (6 == variableId) {
      
      setViewModel((CreateViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setViewModel(@Nullable CreateViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(6);
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int bindingLocalizedId) {
    // The base constructor was given 0 observable fields, so every field change reports false.
    switch (localFieldId) {
      default: 
        return false;
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId) {
    final CreateViewModel viewModel = this.viewModel;
    // If no view model has been set yet, the tap is ignored instead of throwing.
    final boolean viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {
      // Launched in the view model's scope with default start, so the work is cancelled when that
      // view model is cleared.
      BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CreateSoundCoroutine(viewModel, null));
    }
  }

}
