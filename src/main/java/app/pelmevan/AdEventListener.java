package app.pelmevan;

import adsdk.NativeAdApi;
import app.core.ErrorInfo;
import nativead.view.NativeAdError;
import nativead.view.NativeAdHolder;

/**
 * Per-ad events; errors arrive with the NativeAdApi handle, not a NativeAdHolder.
 */
public interface AdEventListener {
    void onAdLoaded(NativeAdHolder ad);

    void onAdShown(NativeAdHolder ad);

    void onAdClicked(NativeAdHolder ad);

    void onAdError(NativeAdApi handle, ErrorInfo error);

    void onAdReward(NativeAdHolder ad, NativeAdError reward);
}
