/*
 * Holds the main list screen's views: an empty-state container, an animation view, the list and
 * its pull-to-refresh wrapper. It also holds two view models. MainContentBindingImpl supplies the
 * views and the binding logic. Only MainViewModel has a setter here, while categoryViewModel is a
 * plain field.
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
import com.zensarex.memeairhorn.ui.activity.MainViewModel;
import com.zensarex.memeairhorn.ui.category.CategoryViewModel;

public abstract class MainContentBinding extends ViewDataBinding {

  @NonNull 
  public final LinearLayoutCompat container;

  @NonNull 
  public final LottieAnimationView animationView;

  @NonNull 
  public final RecyclerView recyclerView;

  @NonNull 
  public final SwipeRefreshLayout refreshLayout;

  public @Nullable MainViewModel viewModel;

  public @Nullable CategoryViewModel categoryViewModel;

  public MainContentBinding(Object _bindingComponent, View _root, LinearLayoutCompat container,
      LottieAnimationView animationView, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout)
       {
    // Zero observable fields, so the base binding expects no field-change callbacks.
    super(_bindingComponent, _root, 0);
    this.container = container;
    this.animationView = animationView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  /**
   * Takes no arguments; MainContentBindingImpl leaves it empty.
   */
  public abstract void bindCategoryViewModel();
}
