/*
 * Turns HttpClient's result for an ad served through loadFromCache into calls on the loader's
 * AdLoadListener. The error mapping and the checks on the response are the same as for the network
 * load; only the callback type differs.
 */
package app.ads;

import android.util.Log;

import ads.core.ResultCallback;

import app.fenreria.AdError2;
import app.videoad.AdLoadListener;
import app.videoad.CacheLoadCallback;
import app.videoad.VideoAdHolder;

import com.fenreria.sdk.AdData;

public final class InterstitialPreloadListener implements ResultCallback {

    /**
     * The cache callback is stored as a plain AdLoadListener, so both outcomes go through
     * onAdLoaded or onAdLoadFailed.
     */
    public final AdLoadListener listener;

    public InterstitialPreloadListener(CacheLoadCallback cacheLoadCallback) {
        this.listener = cacheLoadCallback;
    }

    @Override
    public final void onError(int code, String message, String detail) {
        // detail only reaches the log; the listener gets the mapped code and message.
        Log.e("FenreRia", "InterstitialAdFetcher, onFailed: " + code + ", " + detail);
        // Example: -1000 gives 5003, 500 stays 500 with the server's message, and 0 gives 5005
        // "Request Error: 0".
        AdError2 adError2 = code == -1000 ? new AdError2(5003, "Request Error: " + code) : code > 0 ? new AdError2(code, message) : new AdError2(5005, "Request Error: " + code);
        this.listener.onAdLoadFailed(adError2);
    }

    @Override
    public final void onSuccess(Object obj) {
        VideoAdHolder videoAdHolder;
        // Each result ends in exactly one listener call. Only a non-null ad whose isAvailable() is true,
        // whose source is "ssp", and that parseSspAd turns into a holder is loaded. Every other case is
        // reported as 5003.
        AdData ad = (AdData) obj;
        AdError2 adError2 = null;
        if (ad == null || !ad.isAvailable()) {
            Log.e("FenreRia", "InterstitialAdFetcher, Data format is not standardized");
            adError2 = new AdError2(5003, "Data format is not standardized");
            videoAdHolder = null;
        } else if ("ssp".equals(ad.source)) {
            videoAdHolder = FenreRiaFetcher.parseSspAd(ad);
            if (videoAdHolder == null) {
                Log.e("FenreRia", "InterstitialAdFetcher, Data format is not standardized");
                adError2 = new AdError2(5003, "Data format is not standardized");
            }
        } else {
            videoAdHolder = null;
            Log.e("FenreRia", "InterstitialAdFetcher, Data format is not standardized");
            adError2 = new AdError2(5003, "Data format is not standardized");
        }
        if (adError2 == null) {
            this.listener.onAdLoaded(videoAdHolder);
            return;
        }
        this.listener.onAdLoadFailed(adError2);
    }
}
