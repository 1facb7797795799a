package app.pelmevan;

import nativead.view.AdError2;
import nativead.view.NativeAdHolder;

/**
 * Per-ad events; errors arrive with an AdHandle, not a NativeAdHolder.
 */
public interface AdEventListener {
    void onAdLoaded(NativeAdHolder ad);

    void onAdShown(NativeAdHolder ad);

    void onAdClicked(NativeAdHolder ad);

    void onAdError(AdHandle handle, AdError error);

    void onAdReward(NativeAdHolder ad, AdError2 reward);
}
