package com.fenreria.sdk.nativead;

import android.content.Context;
import android.widget.FrameLayout;

import nativead.view.NativeAdHolder;

/**
 * Publisher's container of a native ad; nativeAd is the ad registered on it.
 */
public class NativeAdView extends FrameLayout {
    public NativeAdHolder nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        checkShown();
    }

    /**
     * The registered ad counts as shown, once, when this view is on screen.
     */
    public final void checkShown() {
        if (this.nativeAd != null && this.nativeAd.adData != null && !this.nativeAd.shown && isShown()) {
            this.nativeAd.shown = true;
            this.nativeAd.onShown();
        }
    }
}
