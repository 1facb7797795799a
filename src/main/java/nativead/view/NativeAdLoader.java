/*
 * Public facade over one NativeAdHolder, created in the constructor and linked back to this loader
 * through its handle. loadAd checks the unit id against the SDK settings for the holder's format,
 * reports an invalid id through onLoadFailed, and otherwise requests an ad unless a load is
 * already running. The text getters read the holder's assets, registerView hands binding to a task
 * posted to the ad view, and release clears listeners, views and the SDK callback.
 */
package nativead.view;

import android.view.View;

import adsdk.NativeAdApi;
import app.pelmevan.AdSdk;
import app.pelmevan.SdkConfig;

import ads.core.AdConfig;

import com.fenreria.sdk.nativead.MediaView;
import com.fenreria.sdk.nativead.NativeAdView;

import java.util.List;

import adformat.AdFormat;
import app.logging.Log2;

public final class NativeAdLoader implements NativeAdApi {

    public final NativeAdHolder nativeAd;

    @Override
    public final void loadAd() {
        NativeAdHolder holder = this.nativeAd;
        AdFormat adFormat = holder.adFormat;
        AdConfig.StyleWids unitConfig;
        boolean invalidUnit = false;
        // The unit id has to be valid for the ad format before a load starts
        if (AdFormat.NATIVE == adFormat) {
            unitConfig = SdkConfig.Holder.INSTANCE.adSettings;
            // With no settings loaded the unit counts as valid; only a known config that rejects
            // the id fails the load, and the same holds for the two formats below.
            invalidUnit = unitConfig != null && !unitConfig.isNativeWid(holder.unitId);
        } else if (AdFormat.BANNER == adFormat) {
            unitConfig = SdkConfig.Holder.INSTANCE.adSettings;
            invalidUnit = unitConfig != null && !unitConfig.isBannerWid(holder.unitId);
        } else if (AdFormat.MREC == adFormat) {
            unitConfig = SdkConfig.Holder.INSTANCE.adSettings;
            invalidUnit = unitConfig != null && !unitConfig.isMrecWid(holder.unitId);
        }
        // A format other than the three checked never fails here.
        if (invalidUnit) {
            NativeAdError error = NativeAdError.INVALID_UNIT_ID_ERROR;
            Log2.log("NativeAd", "loadAd fail: " + error);
            holder.onLoadFailed(error);
            return;
        }
        // A second loadAd while one is running is logged and dropped, not queued.
        if (holder.loading) {
            Log2.log("NativeAd", "loadAd, is loading, skip.");
        } else {
            holder.requestAd();
        }
    }

    @Override
    public final void release() {
        NativeAdHolder holder = this.nativeAd;
        // Clears both links between holder and ad view so neither keeps the other after release.
        holder.adData = null;
        holder.adListener = null;
        NativeAdView nativeAdView = holder.nativeAdView;
        if (nativeAdView != null) {
            nativeAdView.nativeAd = null;
        }
        holder.nativeAdView = null;
        holder.registered = false;
        holder.unregisterViews();
        holder.destroyAd();
        AdSdk.InstanceHolder.instance.removeCallback(holder.sdkListener);
        holder.loading = false;
    }

    @Override
    public final void setAdListener(NativeAdListener listener) {
        this.nativeAd.adListener = listener;
    }

    @Override
    public final String getBody() {
        // Each text getter returns null when its asset is absent, otherwise the asset's a() value.
        return this.nativeAd.getBodyAsset() != null ? this.nativeAd.getBodyAsset().a() : null;
    }

    @Override
    public final String getCallToAction() {
        return this.nativeAd.getCtaAsset() != null ? this.nativeAd.getCtaAsset().a() : null;
    }

    @Override
    public final String getIconUrl() {
        return this.nativeAd.getIconAsset() != null ? this.nativeAd.getIconAsset().a() : null;
    }

    @Override
    public final String getTitle() {
        return this.nativeAd.getTitleAsset() != null ? this.nativeAd.getTitleAsset().a() : null;
    }

    @Override
    public final void registerView(NativeAdView nativeAdView, MediaView mediaView, List<View> list) {
        NativeAdHolder holder = this.nativeAd;
        holder.nativeAdView = nativeAdView;
        // Posting runs the registration later on the ad view's UI thread rather than inside this
        // call.
        nativeAdView.post(new RegisterViewTask(holder, nativeAdView, mediaView, list, 0));
    }

    public NativeAdLoader(String unitId, AdFormat adFormat) {
        this.nativeAd = new NativeAdHolder(unitId, adFormat);
        this.nativeAd.handle = this;
    }
}
