/*
 * Abstract base binding for a refreshable list screen. It holds its container, loading animation,
 * list and swipe-refresh views plus a HotViewModel slot. The concrete subclass supplies the views
 * from mapped layout slots and implements setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.zensarex.memeairhorn.ui.hot.HotViewModel;

public abstract class HotFragmentBinding extends ViewDataBinding
{

  @NonNull
  public final LinearLayoutCompat listContainer;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Set only through setViewModel; null means no view model is bound and clicks are ignored.
   */
  public HotViewModel viewModel;

  public HotFragmentBinding(Object bindingComponent, View root, LinearLayoutCompat listContainer, LottieAnimationView loadingView, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout)
  {
    // Passing 0 tells ViewDataBinding that this layout tracks no observable fields.
    super(bindingComponent, root, 0);
    this.listContainer = listContainer;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  /**
   * Implementations store the model, mark it dirty and schedule a rebind.
   */
  public abstract void setViewModel(@Nullable HotViewModel viewModel);
}
