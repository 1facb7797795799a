/*
 * Ends a type 2 request that VideoAdLoader sent down the cache path. It passes the result to the
 * request's listener, then frees the in-flight slot so the next queued request can start after a
 * delay.
 */
package app.videoad;

import android.text.TextUtils;

import java.util.Iterator;

import app.logging.Log2;
import ads.core.Helpers;

public final class CacheLoadCallback implements AdLoadListener {

    public final VideoAdLoader loader;
    public final LoadRequestQueue.LoadRequest request;

    /**
     * The listener receives the ad, or a failure 4000 when the ad id or video URL is empty. The
     * request is always released and the next one scheduled.
     */
    @Override
    public final void onAdLoaded(VideoAdHolder ad) {
        String str;
        String str2 = "No avaliable cache";
        str = loader.tag;
        // The listener is read at callback time; a cancel through message 6 has already set it to
        // null, so a cancelled request gets no callback but still releases its slot.
        AdLoadListener listener = request.listener;
        if (listener != null) {
            LoadError error;
            String filterName = ad.ad != null ? ad.ad.adId : null;
            String videoUrl = ad.getVideoUrl();
            // An ad needs both an id and a video URL; TextUtils.isEmpty treats null and "" alike,
            // so a missing AdData also takes this branch.
            if (TextUtils.isEmpty(filterName) || TextUtils.isEmpty(videoUrl)) {
                // Walks the cached items without changing the queue.
                Iterator<Helpers> iterator = loader.cache.items.iterator();
                while (iterator.hasNext()) {
                    iterator.next().getClass();
                }
                str = loader.tag;
                error = new LoadError(4000, str2);
                listener.onAdLoadFailed(error);
            } else {
                str = loader.tag;
                listener.onAdLoaded(ad);
            }
        }
        // Removal must come before scheduleNext, because processRequestQueue starts nothing while
        // loadingRequests is non-empty.
        loader.loadingRequests.remove(request);
        loader.scheduleNext();
    }

    @Override
    public final void onAdLoadFailed(LoadError error) {
        // Uses the same release order as onAdLoaded, so a failed cache load does not hold up later
        // requests.
        Log2.log(loader.tag, "loadAd by cache, onAdLoadFailure: " + error);
        AdLoadListener listener = request.listener;
        if (listener != null) {
            listener.onAdLoadFailed(error);
        }
        loader.loadingRequests.remove(request);
        loader.scheduleNext();
    }

    public CacheLoadCallback(final VideoAdLoader loader2, final LoadRequestQueue.LoadRequest request) {
        this.loader = loader2;
        this.request = request;
    }
}
