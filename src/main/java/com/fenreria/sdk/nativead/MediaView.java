package com.fenreria.sdk.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.pelmevan.LinkOpener;
import nativead.view.MediaViewClickListener;
import nativead.view.NativeAdHolder;

/**
 * Shows a native ad's image or video in k. j is the ad registered on it, p the publisher's click
 * listener.
 */
public class MediaView extends FrameLayout {
    public NativeAdHolder j;
    public final FrameLayout k;
    public View.OnClickListener p;

    public MediaView(Context context) {
        super(context);
        this.k = new FrameLayout(context);
        addView(this.k);
        setOnClickListener(new MediaViewClickListener(this));
    }

    /**
     * Opens the ad's link.
     */
    public final void n() {
        if (this.j != null && this.j.adData != null) {
            LinkOpener.openAdLink(getContext(), this.j.adData);
        }
    }
}
