/*
 * Binds one sound entry with a date and a toggle icon. setVariable stores the sound (bit 1) or the
 * bang callback (bit 2) and requests a rebind. invalidateAll sets bit 4, which every block in
 * executeBindings includes. The sound fills the image, title and formatted creation date. Together
 * the sound and callback build the handler attached to the SolvaVik view, and the sound's favorite
 * flag picks the icon's drawable. The root's listener forwards to the ClickHandler, which holds
 * this binding as callback, and _internalCallbackOnClick passes the sound to the bang callback.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syderex.baselibrary.widgets.AlphaLinearLayout;
import com.syderex.baselibrary.widgets.SquareImageView;
import com.zensarex.memeairhorn.R;
import com.zensarex.memeairhorn.widgets.solvavik.SolvaVik;

import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;
import model.Sound;
import android.text.format.DateFormat;
import app.ui.home.BangCallbackHandler;
import callback.BangCallback;
import app.util.ImageViews;
import app.util.ViewUtils;

public final class SoundItemBindingImpl extends SoundItemBinding implements ClickHandler.ClickCallback  {

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // One untagged view is mapped to slot 5, which the constructor passes up as the icon.
    sViewsWithIds.put(2131362298, 5);
  }

  public final @NonNull AlphaLinearLayout rootLayout;

  public final @NonNull SquareImageView imageView;

  public final @NonNull TextView titleText;

  public final @NonNull TextView dateText;

  public final @NonNull SolvaVik solvaVik;

  public final @Nullable ClickHandler mCallback;

  public long dirtyFlags = -1L;

  public SoundItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, sViewsWithIds));
  }

  private SoundItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] os) {
    // Slots 0 to 4 are tagged views. Slot 5 goes to the superclass and is read later as the
    // inherited icon field.
    super(bindingComponent, view, (AppCompatImageView) os[5]);
    this.rootLayout = (AlphaLinearLayout) os[0];
    rootLayout.setTag(null);

    this.imageView = (SquareImageView) os[1];
    imageView.setTag(null);

    this.titleText = (TextView) os[2];
    titleText.setTag(null);

    this.dateText = (TextView) os[3];
    dateText.setTag(null);

    this.solvaVik = (SolvaVik) os[4];
    solvaVik.setTag(null);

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
    // bit 0: sound, bit 1: bang callback, bit 2: initial binding
    final Sound soundModel = sound;
    final BangCallback soundListener = bangCallback;
    String soundModelImageUrl = null;
    String soundModelTitle = null;
    String timeStamp = null;

    // Mask 7 is sound, callback and setup. The inner check skips reading the sound when only the
    // callback changed.
    if ((dirtyFlags & 7L) != 0) {

      if ((dirtyFlags & 5L) != 0) {
        // Stays 0 with no sound, so the date shown is the epoch start in the device's time zone. A
        // set value is read as epoch milliseconds.
        long createdAt = 0L;
        if(soundModel != null) {
          soundModelImageUrl = soundModel.getImage();

          soundModelTitle = soundModel.name;

          createdAt = soundModel.dateCreated;
        }

        // Produces day/month/year followed by 12-hour hours and minutes.
        timeStamp = DateFormat.format("dd/MM/yyyy hh:mm", createdAt).toString();
      }
    }
    // Bit 4 comes only from invalidateAll, so the listener is set once per invalidation.
    if ((dirtyFlags & 4L) != 0) {
      AlphaLinearLayout layout = rootLayout;
      layout.setOnAlphaLayoutListener(mCallback::onClick);
    }
    if ((dirtyFlags & 5L) != 0) {
      SquareImageView imageView = this.imageView;
      ImageViews.loadImage(imageView, soundModelImageUrl, imageView.getResources().getDimension(2131165550));
      TextViewBindingAdapter.setText(titleText, soundModelTitle);
      TextViewBindingAdapter.setText(dateText, timeStamp);
    }
    // Any of the three bits rebuilds the toggle, so a new sound or callback replaces the handler.
    if ((dirtyFlags & 7L) != 0) {
      SolvaVik view = solvaVik;
      AppCompatImageView iconView = icon;
      // With no sound, the icon and the SolvaVik listener keep whatever they had.
      if(soundModel != null) {
        // isFavorite true shows ic_unmuted; false shows ic_muted.
        iconView.setImageResource(soundModel.isFavorite ? R.drawable.ic_unmuted : R.drawable.ic_muted);
        // A new handler captures the icon, sound, callback and view current at this pass.
        ViewUtils.setAlphaClickListener(view, new BangCallbackHandler(iconView,
                soundModel,soundListener, view));
      }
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
      // The setup bit is in every mask, so the next pass rebinds all views from the current sound
      // and callback.
      dirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (2 == variableId) {
      sound = (Sound) variable;
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(2);
      requestRebind();
    }
    else if (3 == variableId) {
      bangCallback = (BangCallback) variable;
      synchronized(this) {
        dirtyFlags |= 0x2L;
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
    final Sound soundModel = sound;
    final BangCallback soundListener = bangCallback;
    final boolean soundListenerJavaLangObjectNull = (soundListener) != (null);
    if (soundListenerJavaLangObjectNull) {
      // Ignored until a callback is set; the sound passed may be null.
      soundListener.onBangClick(soundModel);
    }
  }

}
