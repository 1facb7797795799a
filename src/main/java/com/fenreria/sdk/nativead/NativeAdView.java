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
}
