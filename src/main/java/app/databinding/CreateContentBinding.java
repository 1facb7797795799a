/*
 * Holds the create screen's views as final fields and the CreateViewModel bound to them.
 * CreateContentBindingImpl fills the fields from the inflated root and does the binding work. The
 * two getters expose the list and the empty-state container under the names the screen's code
 * uses.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syderex.baselibrary.widgets.AlphaTextView;
import com.zensarex.memeairhorn.ui.create.CreateViewModel;

public abstract class CreateContentBinding extends ViewDataBinding {

  @NonNull 
  public final LinearLayoutCompat container;

  @NonNull 
  public final RecyclerView recyclerView;

  @NonNull 
  public final AlphaTextView titleText;

  /**
   * Null until setViewModel runs. The implementation reads it only when the title is tapped, so
   * taps before then do nothing.
   */
  public @Nullable CreateViewModel viewModel;

  public CreateContentBinding(Object _bindingComponent, View _root, LinearLayoutCompat container,
      RecyclerView recyclerView, AlphaTextView titleText)  {
    super(_bindingComponent, _root, 0);
    this.container = container;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }

  /** The list, under the name the screen's code uses. */
  @NonNull
  public RecyclerView getRvSounds() {
    return recyclerView;
  }

  /** The empty state, shown when there is no sound. */
  @NonNull
  public LinearLayoutCompat getLlNoData() {
    return container;
  }

  public abstract void setViewModel(@Nullable CreateViewModel viewModel);
}
