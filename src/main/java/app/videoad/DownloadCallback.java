/*
 * Receives the MediaCache outcome for one ready entry's video and finishes that entry. The ad's
 * listener gets the ad or error 5008, while an entry without a listener ends the preload instead.
 * The entry then leaves downloadingAds, and the ready queue is processed again two seconds later.
 */
package app.videoad;

import app.pelmevan.ActivityTracker;
import app.pelmevan.AdSdk;
import app.logging.Log2;
import ads.core.MediaCache;

public final class DownloadCallback implements MediaCache.DownloadListener {

    public final VideoAdLoader loader;
    public final AdLoadListener listener;
    public final AdInfoQueue.AdEntry entry;

    @Override
    public final void onCached(String url) {
        String str = loader.tag;
        // process adInfo
        if (listener != null) {
            // The listener hears of the ad only after its video is cached.
            listener.onAdLoaded(entry.ad);
            loader.initialized = true;

            // start a preload task, if not
            VideoAdCacheManager vacm = VideoAdCacheManager.getInstance(loader.adUnitId);
            // Periodic preloading is started here only when no timer exists and some activity is
            // started; otherwise the manager's foreground listener starts it later.
            if (vacm.preloadTimer == null) {
                ActivityTracker lifecycleTracker = AdSdk.InstanceHolder.instance.lifecycleTracker;
                if (lifecycleTracker != null && lifecycleTracker.startedActivities.size() > 0) {
                    vacm.startPeriodicPreload();
                }
            }
        } else {
            loader.preloading = false;
        }

        // check preload, to fill cache
        VideoAdCacheManager.getInstance(loader.adUnitId).checkPreload();

        loader.downloadingAds.remove(entry);

        // process next
        loader.scheduleRetry();
    }

    @Override
    public final void onFailed(String url) {
        Log2.log(loader.tag, "download error; " + url);
        if (listener != null) {
            listener.onAdLoadFailed(new LoadError(5008,
                    "Video download error."));
        } else {
            loader.preloading = false;
        }
        // Freeing the download slot lets processReadyQueue start another download when the retry
        // message arrives.
        loader.downloadingAds.remove(entry);

        // process next
        loader.scheduleRetry();
    }

    public DownloadCallback(final VideoAdLoader loader2, final AdLoadListener listener2, final AdInfoQueue.AdEntry entry) {
        this.loader = loader2;
        this.listener = listener2;
        this.entry = entry;
    }
}
