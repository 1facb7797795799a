/*
 * Keeps one manager per ad unit that tops up that unit's cache by asking its VideoAdLoader for
 * preloads. AdDataStore supplies the loader, the cache queue and the config. checkPreload compares
 * the cache size with the configured count and, when the cache is short and no preload is running,
 * posts a type 1 request to the loader's handler. A repeating timer runs checkPreload while the
 * app is in the foreground and is disposed when the app goes to the background.
 */
package app.videoad;

import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.pelmevan.ActivityTracker;
import app.pelmevan.ForegroundListener;
import app.pelmevan.AdSdk;
import app.logging.Log2;
import ads.core.ConfigId;
import ads.core.Helpers;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

// 跟加载逻辑关联的预缓存管理器
public final class VideoAdCacheManager {

    public final String tag;
    /**
     * count is the target number of cached items, and version is the preload interval in seconds,
     * as read by checkPreload and startPeriodicPreload.
     */
    public ConfigId cacheConfig = new ConfigId();
    public VideoAdLoader loader;
    public CacheQueue cache;

    public Disposable preloadTimer;

    public static final HashMap<String, VideoAdCacheManager> instances = new HashMap<>();

    /**
     * Locks the shared map so concurrent callers for one ad unit get the same manager.
     */
    public static VideoAdCacheManager getInstance(String adUnitId) {
        synchronized (instances) {
            VideoAdCacheManager manager = instances.get(adUnitId);
            if (manager != null) {
                return manager;
            }
            manager = new VideoAdCacheManager(adUnitId);
            instances.put(adUnitId, manager);
            return manager;
        }
    }

    private ForegroundListener foregroundCallback = new ForegroundListener() {
        @Override
        public void onForeground() {
            checkCache();
            startPeriodicPreload();
        }

        @Override
        public void onBackground() {
            if (preloadTimer != null) {
                preloadTimer.dispose();
                preloadTimer = null;
            }
        }
    };

    public VideoAdCacheManager(String adUnitId) {
        tag = "VideoAdCacheManager-" + adUnitId;
        // Without a lifecycle tracker the foreground listener is never registered, so going to the
        // background does not stop the timer.
        ActivityTracker tracker = AdSdk.InstanceHolder.instance.lifecycleTracker;
        if (tracker != null) {
            tracker.listeners.add(foregroundCallback);
        } else {
            Log2.log(tag, "init AppLifecycle is null." + adUnitId);
        }
    }

    /**
     * Requires loader to be set, and does nothing until an ad has reached a listener, which sets
     * initialized. An interval of 30 gives checks at 30 s, 60 s and so on; an interval of 5 starts
     * no timer.
     */
    public final void startPeriodicPreload() {
        // 当前Manager没有使用，不进行缓存管理
        if (!loader.initialized) {
            return;
        }
        int interval = cacheConfig.version;
        // 预缓存更新间隔最小10秒
        if (interval < 10) {
            return;
        }
        // Disposing first keeps a single timer when this runs again on every return to the
        // foreground.
        if (preloadTimer != null) {
            preloadTimer.dispose();
        }
        preloadTimer = Observable.interval(interval, interval,
                TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(tick -> checkPreload());
    }

    public final void checkCache() {
        if (cache == null) {
            Log2.log(tag, "checkCache, cache not inited");
            return;
        }
        List<Helpers> ops = new ArrayList<>(cache.items);
        for (Helpers op : ops) {
            op.getClass();
        }
    }

    public final void checkPreload() {
        checkCache();

        boolean shouldPreload = true;

        if (cache == null) {
            shouldPreload = false;
            Log2.log(tag, "checkPreload, cache not inited");
        } else if (loader == null) {
            shouldPreload = false;
            Log2.log(tag, "checkPreload, loader not inited");
        }

        if (shouldPreload) {
            // With count 3 and 1 cached item one preload is posted; with 3 cached nothing happens.
            if (cache.size() < cacheConfig.count) {
                cache.size();
                int count = cacheConfig.count;
                VideoAdLoader loader = this.loader;
                // The flag keeps one preload in flight; it is cleared by PreloadCallback, by
                // DownloadCallback for entries without a listener, or when processReadyQueue drops
                // such an entry.
                if (loader.preloading) {
                    Log2.log(loader.tag, "preload, has not finished preload task.");
                } else {
                    loader.preloading = true;
                    // A null listener marks a preload, so failures reach no caller and message 6
                    // cannot cancel it.
                    LoadRequestQueue.LoadRequest request = new LoadRequestQueue.LoadRequest(
                            loader.adUnitId, loader.adapter, 1, null);
                    Message message = new Message();
                    // Message 2 enqueues through the handler, so the request queue is changed on
                    // the loader's main looper.
                    message.what = 2;
                    message.obj = request;
                    loader.handler.sendMessage(message);
                }
            } else {
                cache.size();
                int count = cacheConfig.count;
            }
        }
    }
}
