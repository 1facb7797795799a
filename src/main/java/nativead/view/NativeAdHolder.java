package nativead.view;

import com.fenreria.sdk.AdData;
import com.fenreria.sdk.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.List;

import adformat.AdFormat;
import app.logging.Log2;
import app.pelmevan.SdkStartCallback;

/**
 * State of one native ad unit behind NativeAdLoader: the loaded ad, its assets, the listener and
 * the views it is registered on.
 */
public final class NativeAdHolder {
    public final String unitId;
    public final AdFormat adFormat;
    public boolean loading;
    public AdData adData;
    public NativeAdListener adListener;
    public NativeAdView nativeAdView;
    public boolean registered;
    /**
     * Queued on AdSdk until the SDK has started; release removes it.
     */
    public SdkStartCallback sdkListener;
    public NativeAdInfo adInfo;
    public com.fenreria.sdk.g_2.b_2 bodyAsset;
    public com.fenreria.sdk.g_2.b_2 ctaAsset;
    public com.fenreria.sdk.g_2.b_2 iconAsset;
    public com.fenreria.sdk.g_2.b_2 titleAsset;
    /**
     * Views whose clicks open the ad, set by RegisterViewTask.
     */
    public final List<android.view.View> clickableViews = new ArrayList<>();

    public NativeAdHolder(String unitId, AdFormat adFormat) {
        this.unitId = unitId;
        this.adFormat = adFormat;
    }

    public final void requestAd() {
        this.loading = true;
    }

    public final void onLoadFailed(AdError2 error) {
        this.loading = false;
        Log2.log("NativeAd", "load failed: " + error);
    }

    public final void unregisterViews() {
        for (android.view.View view : this.clickableViews) {
            view.setOnClickListener(null);
        }
        this.clickableViews.clear();
    }

    public final void destroyAd() {
        this.adInfo = null;
        this.bodyAsset = null;
        this.ctaAsset = null;
        this.iconAsset = null;
        this.titleAsset = null;
    }

    public final NativeAdInfo getAdInfo() {
        return this.adInfo;
    }

    public final com.fenreria.sdk.g_2.b_2 getBodyAsset() {
        return this.bodyAsset;
    }

    public final com.fenreria.sdk.g_2.b_2 getCtaAsset() {
        return this.ctaAsset;
    }

    public final com.fenreria.sdk.g_2.b_2 getIconAsset() {
        return this.iconAsset;
    }

    public final com.fenreria.sdk.g_2.b_2 getTitleAsset() {
        return this.titleAsset;
    }
}
