package app.fenreria;

import android.text.TextUtils;
import android.util.Log;

import com.fenreria.sdk.a_2;
import com.fenreria.sdk.g_2.l_2;
import com.fenreria.sdk.h_2;

import ads.core.ResultCallback;
import app.videoad.AdLoadListener;
import app.videoad.NetworkLoadCallback;
import app.videoad.VideoAdHolder;
import text.Strings;

/**
 * Checks a fetched ad and reports exactly one result: onAdLoaded with the ad and its video info,
 * or onAdLoadFailed.
 */
public final class RewardedVideoAdFetcherCallback implements ResultCallback {
    public final AdLoadListener listener;

    public RewardedVideoAdFetcherCallback(NetworkLoadCallback callback) {
        this.listener = callback;
    }

    @Override
    public final void onSuccess(Object obj) {
        a_2 ad = (a_2) obj;
        AdError2 adError = null;
        l_2 videoInfo = null;
        // The ad is accepted only if it is present, c() holds, e is "ssp", s is set, and the
        // extracted info has a non-empty f(). Every other case fails with 5003.
        if (ad == null || !ad.c()) {
            Log.e("FenreRia", "RewardedVideoAdFetcher, Data format is not standardized");
            adError = new AdError2(5003, "Data format is not standardized");
        } else if ("ssp".equals(ad.e)) {
            h_2 payload = ad.s;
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
        if (adError == null) {
            this.listener.onAdLoaded(new VideoAdHolder(ad, videoInfo));
        } else {
            this.listener.onAdLoadFailed(adError);
        }
    }

    @Override
    public final void onError(int i, String str, String str2) {
        // str2 only reaches the log; str becomes the message only for positive codes.
        Log.e("FenreRia", "RewardedVideoAdFetcher, onFailed: " + i + ", " + str2);
        AdError2 adError;
        // -1000 becomes 5003, positive codes keep their value and str, and zero or other negatives
        // become 5005.
        if (i == -1000) {
            adError = new AdError2(5003, Strings.concat("Request Error: ", i));
        } else if (i > 0) {
            adError = new AdError2(i, str);
        } else {
            adError = new AdError2(5005, Strings.concat("Request Error: ", i));
        }
        this.listener.onAdLoadFailed(adError);
    }
}
