/*
 * Binds the refreshable-list layout to a HotViewModel. The constructor maps seven slots: four come
 * from binding tags and three from view ids listed in sViewsWithIds. It then clears tags and
 * schedules a first pass. executeBindings only performs fixed setup on the full-rebind bit: the
 * header icon, the title tap listener and the refresh layout's dimension. The view model is stored
 * for clicks but not read while binding. Tapping the title calls onManualRefresh on the current
 * view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bindings.BindingAdapters;
import callback.ClickHandler;
import com.airbnb.lottie.LottieAnimationView;
import com.syderex.baselibrary.widgets.AlphaTextView;
import com.zensarex.memeairhorn.R;
import com.zensarex.memeairhorn.ui.hot.HotViewModel;

public final class HotFragmentBindingImpl extends HotFragmentBinding
  implements ClickHandler.ClickCallback
{

  /**
   * Maps view ids to binding slots for views located by id rather than by binding tag. Here these
   * are slots 4, 5 and 6.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  /**
   * Bit 1 marks a new view model and bit 2 a full rebind.
   */
  public long dirtyFlags = -1L;

  @NonNull
  public final AppCompatImageView iconView;

  @Nullable
  public final ClickHandler mCallback1;

  @NonNull
  public final AlphaTextView titleView;

  static
  {
    SparseIntArray localSparseIntArray = new SparseIntArray();
    sViewsWithIds = localSparseIntArray;
    localSparseIntArray.put(2131362650, 4);
    sViewsWithIds.put(2131362328, 5);
    sViewsWithIds.put(2131362334, 6);
  }

  public HotFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
  {
    // Seven slots: 0 to 3 come from tagged views, and 4 to 6 come from the id table.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private HotFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    // The superclass gets container slot 5, loading view 6, list 4 and refresh layout 2.
    super(bindingComponent, root, (LinearLayoutCompat)bindings[5], (LottieAnimationView)bindings[6], (RecyclerView)bindings[4], (SwipeRefreshLayout)bindings[2]);
    ((ConstraintLayout)bindings[0]).setTag(null);
    this.iconView = (AppCompatImageView)bindings[1];
    this.iconView.setTag(null);
    this.titleView = (AlphaTextView)bindings[3];
    this.titleView.setTag(null);
    this.refreshLayout.setTag(null);
    root.setTag(2131362067, this);
    // Source id 1 is the only click source, so onClick never checks sourceId.
    this.mCallback1 = new ClickHandler(this, 1);
    invalidateAll();
  }

  @Override
  public final void executeBindings()
  {
    long flags;
    synchronized (this)
    {
      flags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    // A new view model alone (bit 1) changes nothing here. Only bit 2, set by invalidateAll, runs
    // the setup.
    if ((flags & 0x2L) != 0L)
    {
      BindingAdapters.setImage(this.iconView, AppCompatResources.getDrawable(this.iconView.getContext(), R.drawable.ic_header_hot));
      // The title view reports taps through its own listener type, so the handler's onClick is
      // passed as a method reference.
      this.titleView.setOnAlphaTextListener(this.mCallback1::onClick);
      SwipeRefreshLayout localSwipeRefreshLayout = this.refreshLayout;
      BindingAdapters.setDimension(localSwipeRefreshLayout, localSwipeRefreshLayout.getResources().getDimension(2131165184));
    }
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
      // Overwrites rather than ORs. Bit 2 is the only bit executeBindings acts on.
      this.dirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)
  {
    // Only variable id 6 is accepted, as the view model. Other ids return false.
    if (6 == variableId)
    {
      setViewModel((HotViewModel)variable);
      return true;
    }
    return false;
  }

  @Override
  public final void setViewModel(@Nullable HotViewModel viewModel)
  {
    this.viewModel = viewModel;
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
    // Copies the field to a local before the null check. Without a view model the tap is ignored.
    HotViewModel localHotViewModel = this.viewModel;
    if (localHotViewModel != null)
    {
      localHotViewModel.onManualRefresh();
    }
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    // Nothing is observed here, so field changes never request a rebind.
    return false;
  }
}
