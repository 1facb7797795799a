package com.fenreria.sdk.nativead;

import android.content.Context;
import android.widget.FrameLayout;

import nativead.view.NativeAdHolder;

/**
 * Publisher's container of a native ad; i is the ad registered on it.
 */
public class NativeAdView extends FrameLayout {
    public NativeAdHolder i;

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
        if (this.i != null && this.i.adData != null && !this.i.shown && isShown()) {
            this.i.shown = true;
            this.i.onShown();
        }
    }
}
