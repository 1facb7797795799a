/*
 * Binds a Sound to a list row that shows an image and a name, and passes a tap on the row to a
 * BangCallback together with that sound. Setting the sound or the listener through setVariable
 * marks a dirty bit and requests a rebind. executeBindings then updates the image and the name
 * when the sound bit or the one-time bit is set. The row has no observable fields, so
 * onFieldChange never triggers work.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.syderex.baselibrary.widgets.SquareImageView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;
import model.ColorPair;
import model.Sound;
import callback.BangCallback;
import app.util.ImageViews;

/**
 * Each tap on the row reaches onClick through the ClickHandler with id 1.
 */
public final class ItemMixedThemeViewBindingImpl extends SoundRowBinding implements ClickHandler.ClickCallback {

    @Nullable
    public final ClickHandler itemListener;
    /**
     * Bits: 0x1 sound, 0x2 listener, and 0x8 one-time setup, which invalidateAll sets.
     */
    public long mDirtyFlags;
    @NonNull
    public final SquareImageView imageView;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * mapBindings fills three slots, the root, the image and the name, found through their tags,
     * with no include table or id table.
     */
    public ItemMixedThemeViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(
                bindingComponent,
                root,
                mapBindings(bindingComponent, root, 3, null, null));
    }

    private ItemMixedThemeViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(root, bindingComponent);
        // invalidateAll overwrites this at the end of the constructor, leaving only 0x8.
        this.mDirtyFlags = -1L;

        LinearLayout root2 = (LinearLayout) bindings[0];
        this.rootLayout = root2;

        this.rootLayout.setTag(null);

        SquareImageView imageview = (SquareImageView) bindings[1];
        this.imageView = imageview;

        this.imageView.setTag(null);

        TextView text1 = (TextView) bindings[2];
        this.nameText = text1;

        this.nameText.setTag(null);

        root.setTag(2131362067, this);
        this.itemListener = new ClickHandler(this, 1);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long l1 = 0;
        synchronized (this) {
            l1 = this.mDirtyFlags;
            mDirtyFlags = 0;
        }
        Sound sound1 = soundModel;
        String s1 = null;
        String s2;
        // Mask 0x9 selects this when the sound changed or everything was invalidated; a null sound
        // leaves the image source and the name null.
        long l2 = l1 & 9;
        if (l2 != 0L && sound1 != null) {
            s1 = sound1.getImage();
            s2 = sound1.name;
        } else {
            s2 = null;
        }
        // The row listener is attached only under bit 0x8.
        long l3 = l1 & 8;
        if (l3 != 0L) {
            LinearLayout rootLayout = this.rootLayout;
            rootLayout.setOnClickListener(itemListener);
        }
        if (l2 != 0L) {
            SquareImageView imageView1 = imageView;
            ImageViews.loadImage(imageView1, s1, imageView1.getResources().getDimension(2131165883));
            TextViewBindingAdapter.setText(nameText, s2);
        }
    }

    /**
     * Only this binding's own bits count, since the row has no included layouts.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int n, @Nullable Object object) {
        boolean flag = true;
        if (2 == n) {
            this.soundModel = (Sound) object;
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            this.notifyPropertyChanged(2);
            this.requestRebind();
        } else if (3 == n) {
            // Bit 0x2 selects nothing in executeBindings; onClick reads the listener at tap time,
            // so a new listener takes effect without a rebind.
            this.soundListener = (BangCallback) object;
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            this.notifyPropertyChanged(3);
            this.requestRebind();
        } else if (1 == n) {
            // Accepted but not bound by this layout.
            ColorPair colorPair = (ColorPair) object;
        } else {
            // Unknown ids return false, so the caller can tell that the variable doesn't belong to
            // this layout.
            flag = false;
        }
        return flag;
    }

    @Override
    public final void onClick(int n) {
        // Reads both variables at tap time; with no listener the tap does nothing, while a null
        // sound is still passed to the listener.
        Sound sound1 = soundModel;
        BangCallback bangCallback1 = soundListener;
        if (bangCallback1 != null) {
            bangCallback1.onBangSelected(sound1);
        }
    }

    @Override
    public final boolean onFieldChange(int n, Object object, int n2) {
        return false;
    }
}
