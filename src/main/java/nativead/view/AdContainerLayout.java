/*
 * Lines its children up in a horizontal row and sizes each to a third of the width left after two
 * gaps, with height from the ad's aspect ratio. The width starts as the screen width, and onLayout
 * replaces it with the laid-out width, resizes the children and asks for another pass.
 */
package nativead.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

public final class AdContainerLayout extends LinearLayout {
    public int containerWidth;
    public NativeAdHolder nativeAd;
    public int itemSpacing;


    public AdContainerLayout(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);

        this.containerWidth = getResources().getDisplayMetrics().widthPixels;
        // 3 dp in pixels, for example 9 px at a density of 3.
        this.itemSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.0f, getResources().getDisplayMetrics());
    }

    public final void updateChildSizes() {
        if (this.nativeAd != null) {
            float f = 0.0f;
            NativeAdInfo adInfo = this.nativeAd.getAdInfo();
            if (adInfo != null) {
                f = adInfo.getAspectRatio();
            }
            // A missing ad info or a zero ratio falls back to 1.79. With width 1080 and spacing 9,
            // each child is (1080 - 18) / 3 = 354 px wide and 354 / 1.79 = 197 px high.
            if (f == 0.0f) {
                f = 1.79f;
            }
            // Three children share the width, separated by two spacings
            int i = (this.containerWidth - (this.itemSpacing * 2)) / 3;
            for (int i2 = 0; i2 < getChildCount(); i2++) {
                View childAt = getChildAt(i2);
                childAt.getLayoutParams().width = i;
                childAt.getLayoutParams().height = (int) (((float) i) / f);
            }
        }
    }

    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        int i5 = i3 - i;
        // Resizing only when the width changed keeps the requested layout from repeating.
        if (this.containerWidth != i5) {
            this.containerWidth = i5;
            updateChildSizes();
            // The children are measured again with their new sizes.
            requestLayout();
        }
    }
}
