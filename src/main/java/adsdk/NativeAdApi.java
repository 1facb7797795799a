package adsdk;

import android.view.View;

import com.fenreria.sdk.nativead.MediaView;
import com.fenreria.sdk.nativead.NativeAdView;

import java.util.List;

import nativead.view.NativeAdListener;

/**
 * A native ad as the publisher sees it: load, release, its texts and icon, and the views that
 * show it.
 */
public interface NativeAdApi {
    void loadAd();

    void release();

    void setAdListener(NativeAdListener listener);

    String getBody();

    String getCallToAction();

    String getIconUrl();

    String getTitle();

    void registerView(NativeAdView nativeAdView, MediaView mediaView, List<View> list);
}
