/*
 * Binds a two-part sound row. The setup pass gives the first layout the ClickHandler as its click
 * listener and styles the second layout through ImageViews.applyStyle. The sound and callback set
 * bits 1 and 4 but drive no view. Both are read when the first layout is tapped, and
 * _internalCallbackOnClick hands the sound to the callback. The position and color-pair ids are
 * accepted and discarded.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.ClickHandler;
import model.ColorPair;
import model.Sound;
import callback.BangCallback;
import app.util.ImageViews;

public final class SoundRowBindingImpl extends SoundRowBinding implements ClickHandler.ClickCallback  {

  public final @NonNull ConstraintLayout firstLayout;

  public final @NonNull ConstraintLayout secondLayout;

  public final @Nullable ClickHandler mCallback;

  public long dirtyFlags = -1L;

  public SoundRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
    super(view, bindingComponent);
    // Two tagged views, both kept; no untagged ids are mapped.
    final Object[] os = ViewDataBinding.mapBindings(bindingComponent, view, 2, null, null);
    this.firstLayout = (ConstraintLayout) os[0];
    firstLayout.setTag(null);

    this.secondLayout = (ConstraintLayout) os[1];
    secondLayout.setTag(null);

    view.setTag(2131362067, this);
    mCallback = new ClickHandler(this, 1);
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    final long dirtyFlags;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }

    // Only invalidateAll sets 0x10, so the listener and style are applied once per invalidation.
    // Setting the sound or callback alone changes nothing here.
    if ((dirtyFlags & 0x10L) != 0) {

      ConstraintLayout firstLayout = this.firstLayout;
      // The ClickHandler itself is the View.OnClickListener here, rather than a method reference.
      firstLayout.setOnClickListener(mCallback);
      ImageViews.applyStyle(secondLayout);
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
      dirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Ids 5 and 1 return true without storing anything; unknown ids return false.
    if (2 == variableId) {
      soundModel = (Sound) variable;
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(2);
      requestRebind();
    }
    else if (5 == variableId) {
      // not used by this layout
      Integer position = (Integer) variable;
    }
    else if (3 == variableId) {
      soundListener = (BangCallback) variable;
      synchronized(this) {
        // Bit 4 here, not 2; no block in executeBindings reads it.
        dirtyFlags |= 0x4L;
      }
      notifyPropertyChanged(3);
      requestRebind();
    }
    else if (1 == variableId) {
      // not used by this layout
      ColorPair soundTag = (ColorPair) variable;
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int bindingLocalizedId) {
    switch (localFieldId) {
      default: 
        return false;
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId) {
    final Sound soundModel = this.soundModel;
    final BangCallback soundListener = this.soundListener;
    final boolean soundListenerJavaLangObjectNull = (soundListener) != (null);
    // A tap does nothing when no callback is set.
    if (soundListenerJavaLangObjectNull) {
      soundListener.onBangClick(soundModel);
    }
  }

}
