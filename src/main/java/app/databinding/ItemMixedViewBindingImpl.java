/*
 * Binds one category tile. setVariable stores the colour pair, category or listener under ids 1 to
 * 3 and invalidates, and executeBindings then paints the tile colour, title and icon from whatever
 * is stored. The tile click goes through a ClickHandler set once in the constructor, and onClick
 * forwards the stored category to the stored listener.
 */
package app.databinding;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapter.SoundAdapter;
import app.util.ImageViews;
import callback.ClickHandler;
import com.zensarex.memeairhorn.R;
import model.Category;
import model.ColorPair;

/**
 * The binding of item_mixed_view, one category tile: its icon and title on its colour; a click
 * reports the category to the listener.
 */
public final class ItemMixedViewBindingImpl extends ViewDataBinding implements ClickHandler.ClickCallback
{
  @NonNull
  public final View tile;
  @NonNull
  public final ImageView iconView;
  @NonNull
  public final TextView titleView;
  @Nullable
  public Category item;
  @Nullable
  public ColorPair colorPair;
  @Nullable
  public SoundAdapter.Listener listener;
  private long dirtyFlags = -1L;

  public ItemMixedViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
  {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
  }

  private ItemMixedViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    super(bindingComponent, root, 0);
    this.tile = (View)bindings[0];
    this.tile.setTag(null);
    this.iconView = (ImageView)bindings[1];
    this.iconView.setTag(null);
    this.titleView = (TextView)bindings[2];
    this.titleView.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // The handler is attached once here, not in executeBindings. Because onClick reads item and
    // listener at click time, a later setVariable needs no new click listener.
    this.tile.setOnClickListener(new ClickHandler(this, 1));
    invalidateAll();
  }

  @Override
  protected final void executeBindings()
  {
    // The flags only feed hasPendingBindings, so every run rebinds all views whichever variable
    // changed.
    synchronized (this)
    {
      this.dirtyFlags = 0L;
    }
    Category category = this.item;
    ColorPair colors = this.colorPair;
    // With no colour pair, or no category below, those views keep what they last showed.
    if (colors != null)
    {
      this.tile.setBackgroundColor(Color.parseColor(colors.color));
    }
    if (category != null)
    {
      // The title wins when present, so a category with a null title and the name Horns shows
      // Horns.
      this.titleView.setText(category.getTitle() != null ? category.getTitle() : category.getName());
      ImageViews.loadImage(this.iconView, category.getIcon(), this.iconView.getResources().getDimension(R.dimen.tile_corner_radius));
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
    // Ids 1, 2 and 3 each store one variable and fall through to invalidateAll. Any other id
    // returns false and leaves the flags untouched.
    if (1 == variableId)
    {
      this.colorPair = (ColorPair)variable;
    }
    else if (2 == variableId)
    {
      this.item = (Category)variable;
    }
    else if (3 == variableId)
    {
      this.listener = (SoundAdapter.Listener)variable;
    }
    else
    {
      return false;
    }
    invalidateAll();
    return true;
  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    return false;
  }

  @Override
  public final void onClick(int sourceId)
  {
    Category category = this.item;
    SoundAdapter.Listener callback = this.listener;
    // A click before both the category and the listener are set does nothing.
    if (callback != null && category != null)
    {
      callback.onCategoryClick(category);
    }
  }
}
