package app.databinding;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syderex.baselibrary.widgets.AlphaLinearLayout;
import com.syderex.baselibrary.widgets.SquareImageView;

import app.adapters.TextViewBindings;
import app.binding.ClickHandler;
import model.ColorPair;
import model.Sound;
import app.ui.home.BangCallback;
import app.util.ImageViews;

/**
 * Binds a ranked sound row. Dirty bits: 0x1 sound, 0x2 position, 0x4 tag, 0x8 listener, 0x10
 * initial. nameText shows the rank and countText shows the title.
 */
public final class SoundDetailBindingImpl extends SoundDetailBinding implements ClickHandler.ClickCallback  {

  public final @NonNull AlphaLinearLayout rootLayout;

  public final @NonNull TextView nameText;

  public final @NonNull SquareImageView thumbnailView;

  public final @NonNull SquareImageView iconView;

  public final @NonNull TextView countText;

  public final @Nullable ClickHandler mCallback;

  public long dirtyFlags = -1L;

  public SoundDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
    super(view, bindingComponent);
    // Five slots, and no id map since every view carries a tag.
    final Object[] os = ViewDataBinding.mapBindings(bindingComponent, view, 5, null, null);
    this.rootLayout = (AlphaLinearLayout) os[0];
    rootLayout.setTag(null);

    this.nameText = (TextView) os[1];
    nameText.setTag(null);

    this.thumbnailView = (SquareImageView) os[2];
    thumbnailView.setTag(null);

    this.iconView = (SquareImageView) os[3];
    iconView.setTag(null);

    this.countText = (TextView) os[4];
    countText.setTag(null);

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
    final Sound soundModel = this.soundModel;
    final Integer position = this.position;
    final ColorPair soundTag = this.soundTag;
    String soundModelImageUrl = null;
    String soundModelTitle = null;
    String javaLangStringValueOfPosition = null;
    String soundTagColor = null;

    // 0x17 leaves out the listener bit because the listener is only read on click.
    if ((dirtyFlags & 0x17L) != 0) {

      if ((dirtyFlags & 0x11L) != 0) {
        if(soundModel != null) {
          soundModelImageUrl = soundModel.getImage();

          soundModelTitle = soundModel.name;
        }
      }
      if ((dirtyFlags & 0x12L) != 0) {
        // A null position counts as 0, so the label reads "1". Position 4 shows "5".
        int positionJavaLangIntegerUnboxed = (position == null) ? 0 : position;
        javaLangStringValueOfPosition = Integer.toString(positionJavaLangIntegerUnboxed+1);
      }

      if ((dirtyFlags & 0x14L) != 0) {

        if(soundTag != null) {

          soundTagColor = soundTag.color;
        }
      }
    }
    if ((dirtyFlags & 0x10L) != 0) {
      AlphaLinearLayout rootLayout = this.rootLayout;
      rootLayout.setOnClickListener(mCallback);
    }
    if ((dirtyFlags & 0x12L) != 0) {
      View rootView = this.rootLayout;
      // A null position leaves the background tint unchanged while the label still reads "1".
      if(position != null) {
        int index = position;
        // The first three positions get their own tint, all others share one
        String tint = index != 0 ? index != 1 ? index != 2 ? "#82E7E7E7" : "#82F5CBB3" : "#82DAC4C4"
                : "#82FFD057";
        // parseColor takes #AARRGGBB, and throws IllegalArgumentException on a malformed string.
        rootView.getBackground().setTint(Color.parseColor(tint));
      }
      TextViewBindings.setText(nameText, javaLangStringValueOfPosition);
    }
    if ((dirtyFlags & 0x14L) != 0) {
      ImageView thumbnailView = this.thumbnailView;
      // A null tag or color keeps the previous filter.
      if(soundTagColor != null) {
        thumbnailView.setColorFilter(Color.parseColor(soundTagColor));
      }
    }
    // The image and title are refreshed only for a sound change or the first pass.
    if ((dirtyFlags & 0x11L) != 0) {
      SquareImageView iconView = this.iconView;
      ImageViews.loadImage(iconView, soundModelImageUrl, iconView.getResources().getDimension(2131165550));

      TextViewBindings.setText(countText, soundModelTitle);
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
      // Overwrites all bits, including the -1 starting value. 0x10 is inside every mask tested
      // above.
      dirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (2 == variableId) {
      soundModel = (Sound) variable;
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(2);
      requestRebind();
    }
    else if (5 == variableId) {
      position = (Integer) variable;
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      notifyPropertyChanged(5);
      requestRebind();
    }
    else if (1 == variableId) {
      soundTag = (ColorPair) variable;
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      notifyPropertyChanged(1);
      requestRebind();
    }
    else if (3 == variableId) {
      soundListener = (BangCallback) variable;
      synchronized(this) {
        dirtyFlags |= 0x8L;
      }
      notifyPropertyChanged(3);
      requestRebind();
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
    if (soundListenerJavaLangObjectNull) {
      soundListener.onBangClick(soundModel);
    }
  }

}
