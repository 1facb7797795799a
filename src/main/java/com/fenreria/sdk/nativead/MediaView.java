/*
 * Renders a native ad's creative inside an inner container and sends taps to the ad's link.
 * showMedia needs nativeAd and its adData to be set first. It clears the container and picks a
 * view by the creative's class: an image view, a row of image views, a native video view, or a
 * VAST player that is built once the video file is cached. The native video view gets a copy of
 * clickListener when showMedia runs, while the VAST player reads the field at each click. openLink
 * hands the registered ad to LinkOpener.
 */
package com.fenreria.sdk.nativead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fenreria.sdk.AdObject;
import com.fenreria.sdk.FlowVastVideoAdObject;
import com.fenreria.sdk.NativeImageAdObject;
import com.fenreria.sdk.NativeThreeImageAdObject;
import com.fenreria.sdk.NativeVideoAdObject;
import com.fenreria.sdk.asset.ImageAsset;

import ads.core.ConfigHolder;
import ads.core.MediaCache;
import ads.core.VastModelHolder;
import ads.core.VideoAdView;
import app.pelmevan.LinkOpener;
import nativead.view.AdContainerLayout;
import nativead.view.AdImageView;
import nativead.view.MediaViewClickListener;
import nativead.view.NativeAdHolder;
import nativead.view.VideoView;

/**
 * Shows a native ad's image or video in container. nativeAd is the ad registered on it,
 * clickListener the publisher's click listener.
 */
public class MediaView extends FrameLayout {
    public NativeAdHolder nativeAd;
    public final FrameLayout container;
    public View.OnClickListener clickListener;

    public MediaView(Context context) {
        super(context);
        this.container = new FrameLayout(context);
        addView(this.container);
        // Taps on the whole view go to a MediaViewClickListener that holds this view.
        setOnClickListener(new MediaViewClickListener(this));
    }

    /**
     * Shows the media of the registered ad, by its format: one image, three images in a row, its
     * video, or the video of its VAST document (whose events go to the VAST trackers).
     */
    public final void showMedia() {
        // Clearing first lets showMedia run again without stacking the views of an earlier call.
        this.container.removeAllViews();
        AdObject creative = this.nativeAd.adData.creative;
        if (creative instanceof NativeImageAdObject) {
            this.container.addView(image(((NativeImageAdObject) creative).image), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (creative instanceof NativeThreeImageAdObject) {
            AdContainerLayout row = new AdContainerLayout(getContext());
            row.nativeAd = this.nativeAd;
            for (ImageAsset image : ((NativeThreeImageAdObject) creative).images) {
                // Each child starts at 0 by 0, and updateChildSizes is called only after every
                // image is in the row.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
                // Only images after the first get a left margin. For example, three images get 0,
                // itemSpacing and itemSpacing.
                params.leftMargin = row.getChildCount() > 0 ? row.itemSpacing : 0;
                row.addView(image(image), params);
            }
            row.updateChildSizes();
            this.container.addView(row);
        } else if (creative instanceof NativeVideoAdObject) {
            NativeVideoAdObject video = (NativeVideoAdObject) creative;
            VideoView videoView = new VideoView(getContext(), video.video, video.linkText, video.link, this.nativeAd.adData.sid);
            videoView.clickListener = this.clickListener;
            this.container.addView(videoView);
        } else if (creative instanceof FlowVastVideoAdObject && ((FlowVastVideoAdObject) creative).video != null) {
            FlowVastVideoAdObject vast = (FlowVastVideoAdObject) creative;
            // The parsed document is looked up in ConfigHolder's cache, keyed by the VAST tag's
            // value, and the cast expects a VastModelHolder there.
            VastModelHolder document = (VastModelHolder) ConfigHolder.instance.cache.get(vast.getVast().a());
            String url = vast.video.f();
            // The player is built only after MediaCache reports the file's local path; a failed
            // download leaves the container empty.
            MediaCache.getInstance().requestFile(getContext(), url, new MediaCache.DownloadListener() {
                @Override
                public void onCached(String path) {
                    VideoAdView player = new VideoAdView(getContext(), url, path, document.model);
                    player.setOnClickListener(view -> {
                        // A tap first reports the click-through to the VAST player, then passes
                        // the click to the publisher's listener.
                        player.onClickThrough();
                        clickListener.onClick(view);
                    });
                    container.addView(player);
                }

                @Override
                public void onFailed(String path) {
                }
            });
        }
    }

    /**
     * Each image gets its own AdImageView, which is given the asset to load.
     */
    public final AdImageView image(ImageAsset image) {
        AdImageView view = new AdImageView(getContext());
        view.loadImage(image);
        return view;
    }

    /**
     * Opens the ad's link.
     */
    public final void openLink() {
        // Nothing opens until an ad with data has been registered.
        if (this.nativeAd != null && this.nativeAd.adData != null) {
            LinkOpener.openAdLink(getContext(), this.nativeAd.adData);
        }
    }
}
