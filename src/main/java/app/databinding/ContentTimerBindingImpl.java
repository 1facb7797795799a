/*
 * A view model set through setViewModel or setVariable, or a change of its ui state flow, sets a
 * dirty bit and asks for a rebind, and executeBindings then reads the current state. Row clicks
 * reach onClick through one ClickHandler per row. The dirty flags are read and written only under
 * this binding's lock.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBindingKtx;

import callback.ClickHandler;
import com.zensarex.memeairhorn.R;
import com.zensarex.memeairhorn.ui.detail.DetailViewModel;
import kotlinx.coroutines.flow.StateFlow;

/**
 * The binding of content_timer: the list shows while the ui state's spinner is open, and a click
 * on one of its seven rows selects that countdown length (DetailViewModel.onItemSelected).
 */
public final class ContentTimerBindingImpl extends ContentTimerBinding implements ClickHandler.ClickCallback
{
  @NonNull
  public final LinearLayout list;
  @NonNull
  public final TextView[] rows = new TextView[7];
  // Dirty bits: 0x1 ui state, 0x2 view model, 0x4 one-time bindings.
  private long dirtyFlags = -1L;

  public ContentTimerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
  {
    // Eight slots hold the list at 0 and the seven rows at 1 to 7; no untagged views are looked
    // up.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, null));
  }

  private ContentTimerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    // One local field: the ui state flow observed in slot 0.
    super(bindingComponent, root, 1);
    this.list = (LinearLayout)bindings[0];
    this.list.setTag(null);
    for (int i = 0; i < rows.length; i++)
    {
      // Row i is tagged binding_(i + 1); its click id is the index of its length.
      rows[i] = (TextView)bindings[i + 1];
      rows[i].setTag(null);
      rows[i].setOnClickListener(new ClickHandler(this, i));
    }
    root.setTag(R.id.dataBinding, this);
    // Queues the first rebind, so the list starts GONE until a view model with an open spinner is
    // set.
    invalidateAll();
  }

  @Override
  protected final void executeBindings()
  {
    long flags;
    synchronized (this)
    {
      flags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    DetailViewModel detailViewModel = this.viewModel;
    StateFlow uiState = (detailViewModel != null) ? detailViewModel.uiState : null;
    // Moves the observation to the current view model's flow, or drops it when there is none; a
    // later value change returns through onFieldChange with slot 0.
    ViewDataBindingKtx.updateStateFlowRegistration(this, 0, uiState);
    DetailViewModel.DetailUiState state = (uiState != null) ? (DetailViewModel.DetailUiState)uiState.getValue() : null;
    // A null view model or null state counts as closed.
    boolean opened = state != null && state.spinnerOpened;
    this.list.setVisibility(opened ? View.VISIBLE : View.GONE);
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
      this.dirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    // Only slot 0 with field id 0 marks the ui state dirty; returning true asks the framework for
    // a rebind.
    if (localFieldId != 0 || fieldId != 0)
    {
      return false;
    }
    synchronized (this)
    {
      this.dirtyFlags |= 1L;
    }
    return true;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)
  {
    // 6 is the view model's variable id, the one setViewModel reports; other ids return false.
    if (6 == variableId)
    {
      setViewModel((DetailViewModel)variable);
      return true;
    }
    return false;
  }

  @Override
  public final void setViewModel(@Nullable DetailViewModel viewModel)
  {
    this.viewModel = viewModel;
    synchronized (this)
    {
      this.dirtyFlags |= 2L;
    }
    notifyPropertyChanged(6);
    requestRebind();
  }

  @Override
  public final void onClick(int sourceId)
  {
    DetailViewModel detailViewModel = this.viewModel;
    if (detailViewModel != null)
    {
      // sourceId is the row index, so tapping rows[2] calls onItemSelected(2); with no view model
      // the tap does nothing.
      detailViewModel.onItemSelected(sourceId);
    }
  }
}
