/*
 * Checks a fetched rewarded video ad and reports the outcome to an AdLoadListener. onSuccess
 * checks the AdData and extracts its video payload with AdLoaderFactory.extractPayload. It then
 * either wraps the ad and the payload in a VideoAdHolder for onAdLoaded, or passes an AdError2 to
 * onAdLoadFailed. onError maps the request error code the same way, and each callback makes
 * exactly one listener call.
 */
package app.fenreria;

import android.text.TextUtils;
import android.util.Log;

import com.fenreria.sdk.AdData;
import com.fenreria.sdk.model.AdPayload;
import com.fenreria.sdk.AdObject;

import ads.core.ResultCallback;
import app.videoad.AdLoadListener;
import app.videoad.CacheLoadCallback;
import app.videoad.VideoAdHolder;

public final class RewardedVideoAdFetchObserver implements ResultCallback {
    public final AdLoadListener listener;

    /**
     * The CacheLoadCallback is kept only through its AdLoadListener interface.
     */
    public RewardedVideoAdFetchObserver(CacheLoadCallback callback) {
        this.listener = callback;
    }
    @Override
    public final void onSuccess(Object obj) {
        AdData ad = (AdData) obj;
        AdError2 adError = null;
        // videoInfo stays null on every path except the "ssp" one, where it is filled from the
        // creative.
        AdPayload videoInfo = null;
        // A load succeeds only for a present ad with isAvailable() true, source "ssp", a non-null
        // creative, and info whose f() is non-empty. All other cases give 5003.
        if (ad == null || !ad.isAvailable()) {
            Log.e("FenreRia", "RewardedVideoAdFetcher, Data format is not standardized");
            adError = new AdError2(5003, "Data format is not standardized");
        } else if ("ssp".equals(ad.source)) {
            AdObject payload = ad.creative;
            if (payload != null) {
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
        // adError is null only when every check passed, so here videoInfo is non-null and has a
        // non-empty f().
        if (adError == null) {
            this.listener.onAdLoaded(new VideoAdHolder(ad, videoInfo));
        } else {
            this.listener.onAdLoadFailed(adError);
        }
    }

    @Override
    public final void onError(int i, String str, String str2) {
        // str2 appears only in this log; for positive codes the AdError2 keeps str instead. For
        // example, i = 404 gives AdError2(404, str), i = -1000 gives 5003 and i = 0 gives 5005.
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
