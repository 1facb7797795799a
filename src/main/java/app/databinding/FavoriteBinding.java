/*
 * Binds the favorites screen's static layout. With no observed fields, only the full-rebind bit
 * drives executeBindings. That pass sets the header dimension, the empty-state icon and the list
 * padding, and on newer API levels it adds the navigation bar height to the list's bottom padding.
 */
package app.databinding;

import android.content.Context;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.zensarex.memeairhorn.R;
import com.zensarex.memeairhorn.ui.favorite.FavoriteViewModel;

import app.resources.ColorResources;
import app.util.ImageViews;
import compat.ApiLevel;
import ui.ToastUtils;

public final class FavoriteBinding extends FavoriteBindingBase {

    /**
     * Maps one view id to slot 4 of the five-slot bindings array.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    @NonNull
    public final AppCompatImageView emptyIcon;

    static {
        sViewsWithIds = new SparseIntArray();

        sViewsWithIds.put(2131362360, 4);
    }

    public FavoriteBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    /**
     * Slots 2 and 3 become the base class's headerLayout and favoritesList; slot 1 is the
     * empty-state icon and slot 0 is the root layout.
     */
    private FavoriteBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, (LinearLayoutCompat) bindings[2]
            , (RecyclerView) bindings[3]
        );

        this.headerLayout.setTag(null);

        ((ConstraintLayout) bindings[0]).setTag(null);
        this.emptyIcon = (AppCompatImageView) bindings[1];
        this.emptyIcon.setTag(null);
        this.favoritesList.setTag(null);

        root.setTag(2131362067, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Bit 2 is the only flag invalidateAll sets and the only one checked, so this block runs
        // once per invalidation.
        if ((dirtyFlags & 2L) != 0L) {
            ImageViews.bindDimension(headerLayout, headerLayout.getResources().getDimension(2131165184));
            ImageViews.bindImage(emptyIcon, ColorResources.getDrawable(emptyIcon.getContext(), R.drawable.ic_header_favorite));
            Context context;
            int navigationBarHeight;
            View list = favoritesList;
            float paddingStart = list.getResources().getDimension(2131165550);
            float paddingTop = favoritesList.getResources().getDimension(2131165268);
            float paddingEnd = favoritesList.getResources().getDimension(2131165550);
            float paddingBottom = favoritesList.getResources().getDimension(2131165851);

            // Padding is applied only when the list sits in a ConstraintLayout; with any other
            // layout params, its padding is left as it is.
            if (list.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                context = list.getContext();
                navigationBarHeight = ToastUtils.getNavigationBarHeight(context);
                // Keep the list clear of the navigation bar on API 30+
                if (ApiLevel.isApiAtLeast(Build.VERSION_CODES.R)
                    && navigationBarHeight > 0
                )
                {
                    // Example: a bottom dimension of 16.0 and a bar height of 48 give (int)(48 +
                    // 16.0) = 64; every float is truncated, not rounded.
                    list.setPadding((int) paddingStart, (int) paddingTop, (int) paddingEnd, (int) (navigationBarHeight + paddingBottom));
                }
                else {

                    // Below API 30, or when the bar height is 0 or less, the bottom padding is the
                    // dimension alone.
                    list.setPadding((int) paddingStart, (int) paddingTop, (int) paddingEnd, (int) paddingBottom);
                }
            }
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Overwrites the initial all-ones mask with bit 2 before requesting the pass.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet;
        if (6 == variableId) {
            FavoriteViewModel viewModel = (FavoriteViewModel) variable;
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are registered, so no field change can trigger a rebind.
        return false;
    }

    @Override
    public final void refreshLayout() {

    }
}
