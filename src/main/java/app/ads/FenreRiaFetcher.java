/*
 * Implements the loader interface for one ad network. preload posts the placement id as "wid" to
 * the advert/preload endpoint, and the cache and network loads go through HttpClient.loadAd with
 * listeners that turn the response into a VideoAdHolder via parseSspAd. Each call wraps its
 * request in a FetchTask, so the caller can cancel it by disposing the request's Disposable.
 */
package app.ads;

import android.text.TextUtils;

import com.fenreria.sdk.InterstitialAdObject;

import ads.core.GsonParser;
import ads.core.InitRequest;
import ads.core.InitRequestBuilder;
import ads.core.PreloadResponse;
import ads.core.HttpClient;

import app.pelmevan.AdSdk;
import app.videoad.AdLoader;
import app.videoad.Cancelable;
import app.videoad.CacheLoadCallback;
import app.videoad.NetworkLoadCallback;
import app.videoad.VideoAdHolder;

import io.reactivex.disposables.Disposable;
import com.fenreria.sdk.AdObject;
import com.fenreria.sdk.AdData;

public final class FenreRiaFetcher implements AdLoader {
    /**
     * Cancelable handle for one issued request; cancel casts the request's disposable field to
     * Disposable and disposes it.
     */
    public static final class FetchTask implements Cancelable {
        public final InitRequest call;

        public FetchTask(InitRequest initRequest) {
            this.call = initRequest;
        }

        @Override
        public final void cancel() {
            ((Disposable) this.call.disposable).dispose();
        }
    }

    /**
     * Prefers m() over k() as the holder's media. Returns null when the creative is not an InterstitialAdObject or
     * both values are null.
     */
    public static VideoAdHolder parseSspAd(AdData ad) {
        AdObject creative = ad.creative;
        if (creative instanceof InterstitialAdObject) {
            InterstitialAdObject media = (InterstitialAdObject) creative;
            if (media.m() != null) {
                return new VideoAdHolder(ad, media.m());
            }
            if (media.k() != null) {
                return new VideoAdHolder(ad, media.k());
            }
        }
        return null;
    }

    @Override
    public final Cancelable preload(String placementId, app.videoad.PreloadCallback preloadCallback) {
        PreloadCallback callback = new PreloadCallback(preloadCallback);
        InitRequestBuilder builder = new InitRequestBuilder(AdSdk.apiUrl("advert/preload"));
        // A null or empty placement sends no wid; a non-numeric id such as "abc" makes parseInt
        // throw, the exception is swallowed, and the request also goes out without wid.
        if (!TextUtils.isEmpty(placementId)) {
            try {
                builder.addParam(Integer.parseInt(placementId), "wid");
            } catch (Exception ignored) {
            }
        }
        InitRequest request = HttpClient.request(builder.url, builder.build(), new GsonParser<>(PreloadResponse.class), callback);
        return new FetchTask(request);
    }

    @Override
    public final Cancelable loadFromCache(String placementId, CacheLoadCallback cacheLoadCallback) {
        // The cache and network paths differ only in the listener that wraps the caller's
        // callback.
        InitRequest request = HttpClient.loadAd(placementId, new InterstitialPreloadListener(cacheLoadCallback));
        return new FetchTask(request);
    }

    @Override
    public final Cancelable loadFromNetwork(String placementId, NetworkLoadCallback networkLoadCallback) {
        InitRequest request = HttpClient.loadAd(placementId, new InterstitialFetchListener(networkLoadCallback));
        return new FetchTask(request);
    }
}
