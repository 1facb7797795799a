/*
 * Re-points a NativeAdHolder at a new set of views. It first clears the click listeners of any
 * earlier registration. It then links the ad view, and the media view if one is given, to the
 * holder, and wires each clickable view to holder.onClick. Each of those views is also recorded in
 * the holder's list so a later unregisterViews can clear it. Last, it marks the holder registered
 * and asks the ad view to check whether the ad is shown.
 */
package nativead.view;

import android.view.View;

import com.fenreria.sdk.nativead.MediaView;
import com.fenreria.sdk.nativead.NativeAdView;

import java.util.List;

/**
 * Posted by NativeAdLoader.registerView: ties the ad to its views and makes the clickable ones
 * open the ad.
 */
public final class RegisterViewTask implements Runnable {
    public final NativeAdHolder holder;
    public final NativeAdView nativeAdView;
    public final MediaView mediaView;
    public final List<View> clickableViews;
    public final int kind;

    public RegisterViewTask(NativeAdHolder holder, NativeAdView nativeAdView, MediaView mediaView, List<View> clickableViews, int kind) {
        this.holder = holder;
        this.nativeAdView = nativeAdView;
        this.mediaView = mediaView;
        this.clickableViews = clickableViews;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Views from an earlier registration that are not passed again stop opening the ad.
        this.holder.unregisterViews();
        this.nativeAdView.nativeAd = this.holder;
        if (this.mediaView != null) {
            this.mediaView.nativeAd = this.holder;
            this.mediaView.clickListener = this.holder::onClick;
            this.mediaView.showMedia();
        }
        if (this.clickableViews != null) {
            for (View view : this.clickableViews) {
                view.setOnClickListener(this.holder::onClick);
                this.holder.clickableViews.add(view);
            }
        }
        this.holder.registered = true;
        // Called only after registered is set, so the check sees a fully wired holder.
        this.nativeAdView.checkShown();
    }
}
