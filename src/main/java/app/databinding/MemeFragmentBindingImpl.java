/*
 * Binds the refreshable-list layout to a MemeViewModel. The constructor maps eight view slots:
 * four by binding tag and four by view id via sViewsWithIds. It clears tags, registers the binding
 * on the root and schedules a first pass. executeBindings acts only on the full-rebind bit,
 * setting the header icon, the title tap listener and the refresh layout's dimension. Tapping the
 * title calls onManualRefresh on the current view model. Setting the view model marks bit 1 but
 * triggers no view updates of its own.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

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
import com.zensarex.memeairhorn.R;
import com.airbnb.lottie.LottieAnimationView;
import com.syderex.baselibrary.widgets.AlphaTextView;
import com.zensarex.memeairhorn.ui.meme.MemeViewModel;

public final class MemeFragmentBindingImpl extends MemeFragmentBinding
  implements ClickHandler.ClickCallback
{

  /**
   * Maps view ids to binding slots for views found by id: slots 4 to 7.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  /**
   * Bit 1 marks a new view model and bit 2 a full rebind. The constructor's invalidateAll replaces
   * this starting value with 2.
   */
  public long dirtyFlags = -1L;

  @NonNull
  public final AppCompatImageView iconView;

  @Nullable
  public final ClickHandler mCallback8;

  @NonNull
  public final AlphaTextView titleView;

  static
  {
    SparseIntArray localSparseIntArray = new SparseIntArray();
    sViewsWithIds = localSparseIntArray;
    localSparseIntArray.put(R.id.tv_title, 4);
    sViewsWithIds.put(2131362650, 5);
    sViewsWithIds.put(2131362328, 6);
    sViewsWithIds.put(2131362334, 7);
  }

  public MemeFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
  {
    // Eight slots: 0 to 3 come from tagged views, and 4 to 7 come from the id table.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  private MemeFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    // The superclass gets container slot 6, loading view 7, list 5 and refresh layout 2.
    super(bindingComponent, root, (LinearLayoutCompat)bindings[6], (LottieAnimationView)bindings[7], (RecyclerView)bindings[5], (SwipeRefreshLayout)bindings[2]);
    TextView headerView = (TextView)bindings[4];
    ((ConstraintLayout)bindings[0]).setTag(null);
    this.iconView = (AppCompatImageView)bindings[1];
    this.iconView.setTag(null);
    this.titleView = (AlphaTextView)bindings[3];
    this.titleView.setTag(null);
    this.refreshLayout.setTag(null);
    // Stores this binding on the root under a view-tag key so it can be found from the view.
    root.setTag(2131362067, this);
    // Source id 1 is the only click source, so onClick does not branch on it.
    this.mCallback8 = new ClickHandler(this, 1);
    invalidateAll();
  }

  @Override
  public final void executeBindings()
  {
    long flags;
    synchronized (this)
    {
      // Takes and clears the flags under the lock shared with setViewModel and invalidateAll, so
      // concurrent marks start a new pass.
      flags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    // Only the full-rebind bit runs this setup. A view-model change alone leaves the views
    // untouched.
    if ((flags & 0x2L) != 0L)
    {
      BindingAdapters.setImage(this.iconView, AppCompatResources.getDrawable(this.iconView.getContext(), R.drawable.ic_header_sounds));
      // The title reports taps through its own listener, forwarded to the handler as a method
      // reference.
      this.titleView.setOnAlphaTextListener(this.mCallback8::onClick);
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
      // Assigns rather than ORs. Only bit 2 matters to executeBindings.
      this.dirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)
  {
    // Only variable id 6 is accepted, as the view model. Any other id returns false.
    if (6 == variableId)
    {
      setViewModel((com.zensarex.memeairhorn.ui.meme.MemeViewModel)variable);
      return true;
    }
    return false;
  }

  @Override
  public final void setViewModel(@Nullable MemeViewModel viewModel)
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
    // Reads the field once. A null view model makes the tap a no-op.
    com.zensarex.memeairhorn.ui.meme.MemeViewModel localMemeViewModel = this.viewModel;
    if (localMemeViewModel != null)
    {
      localMemeViewModel.onManualRefresh();
    }
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    // No observable fields are tracked, so this never requests a rebind.
    return false;
  }
}
