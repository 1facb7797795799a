/*
 * Performs the same checks and error mapping as RewardedVideoAdFetchObserver, but is built from a
 * NetworkLoadCallback. A successful check ends in onAdLoaded with a VideoAdHolder of the ad and
 * its extracted AdPayload. Any failed check or request error ends in onAdLoadFailed with an
 * AdError2, and each callback calls the listener exactly once.
 */
package app.fenreria;

import android.text.TextUtils;
import android.util.Log;

import com.fenreria.sdk.AdData;
import com.fenreria.sdk.model.AdPayload;
import com.fenreria.sdk.AdObject;

import ads.core.ResultCallback;
import app.videoad.AdLoadListener;
import app.videoad.NetworkLoadCallback;
import app.videoad.VideoAdHolder;

public final class RewardedVideoAdFetcherCallback implements ResultCallback {
    public final AdLoadListener listener;

    /**
     * The callback is held as an AdLoadListener, so only onAdLoaded and onAdLoadFailed are used.
     */
    public RewardedVideoAdFetcherCallback(NetworkLoadCallback callback) {
        this.listener = callback;
    }

    @Override
    public final void onSuccess(Object obj) {
        AdData ad = (AdData) obj;
        AdError2 adError = null;
        // videoInfo is filled only on the "ssp" path with a non-null creative; the other branches
        // leave it null and set adError instead.
        AdPayload videoInfo = null;
        // The ad is accepted only if it is present, isAvailable() holds, source is "ssp", creative is
        // set, and the extracted info has a non-empty f(). Every other case fails with 5003.
        if (ad == null || !ad.isAvailable()) {
            Log.e("FenreRia", "RewardedVideoAdFetcher, Data format is not standardized");
            adError = new AdError2(5003, "Data format is not standardized");
        } else if ("ssp".equals(ad.source)) {
            AdObject payload = ad.creative;
            if (payload != null) {
                // A null result and a result with an empty f() both end in the same "video is
                // null" error.
                videoInfo = AdLoaderFactory.extractPayload(payload);
                if (videoInfo == null || TextUtils.isEmpty(videoInfo.f())) {
                    Log.e("FenreRia", "RewardedVideoAdFetcher, video is null");
                    adError = new AdError2(5003, "video is null");
                }
            } else {
                Log.e("FenreRia", "RewardedVideoAdFetcher, Data format is not standardized");
                adError = new AdError2(5003, "Data format is not standardized");
            }
        } else {
            Log.e("FenreRia", "RewardedVideoAdFetcher, Data format is not standardized");
            adError = new AdError2(5003, "Data format is not standardized");
        }
        if (adError == null) {
            this.listener.onAdLoaded(new VideoAdHolder(ad, videoInfo));
        } else {
            this.listener.onAdLoadFailed(adError);
        }
    }

    @Override
    public final void onError(int i, String str, String str2) {
        // The log includes str2, which the error object drops. The mapping is: -1000 to 5003,
        // positive codes kept with str, and zero or other negatives to 5005, so i = -3 reports
        // 5005 with "Request Error: -3".
        Log.e("FenreRia", "RewardedVideoAdFetcher, onFailed: " + i + ", " + str2);
        AdError2 adError;
        if (i == -1000) {
            adError = new AdError2(5003, "Request Error: " + i);
        } else if (i > 0) {
            adError = new AdError2(i, str);
        } else {
            adError = new AdError2(5005, "Request Error: " + i);
        }
        this.listener.onAdLoadFailed(adError);
    }
}
