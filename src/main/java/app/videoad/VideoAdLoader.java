/*
 * Runs one ad unit's loading pipeline on the main looper through LoaderHandler. Load requests wait
 * in requestQueue and start one at a time. A type 2 request goes to the adapter's cache or network
 * path, and a network result comes back as message 3 into readyQueue, where its video is
 * downloaded through MediaCache, at most two at once. Each callback removes its item from
 * loadingRequests or downloadingAds and posts message 4 or 5 after a delay to continue. Message 6
 * withdraws a listener from every stage.
 */
package app.videoad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.LinkedList;

import app.pelmevan.AdSdk;
import ads.core.MediaCache;

public final class VideoAdLoader {

    public final String adUnitId;
    public final AdLoader adapter;//真正开始工作的执行者，更底层的抽象

    public CacheQueue cache;//广告缓存
    public final LoadRequestQueue requestQueue = new LoadRequestQueue();
    public final AdInfoQueue readyQueue = new AdInfoQueue();
    /**
     * Requests whose adapter call has started; processRequestQueue adds one only when this list is
     * empty, so it holds at most one.
     */
    public final LinkedList<LoadRequestQueue.LoadRequest> loadingRequests = new LinkedList<>();
    /**
     * Entries whose video is being fetched; processReadyQueue lets this grow to at most two.
     */
    public final LinkedList<AdInfoQueue.AdEntry> downloadingAds = new LinkedList<>();

    /**
     * Set once a loaded ad reaches a listener; the cache manager's timer does not start before
     * that.
     */
    public boolean initialized = false;
    /**
     * True while a preload runs; it stops VideoAdCacheManager from posting another.
     */
    public boolean preloading = false;
    public final LoaderHandler handler;
    public final String tag;

    public VideoAdLoader(final String adUnitId, final AdLoader adapter) {
        // The handler uses the main looper, so every queue step triggered by a message runs on the
        // UI thread.
        this.handler = new LoaderHandler(this, Looper.getMainLooper());
        this.adUnitId = adUnitId;
        this.adapter = adapter;
        this.tag = "VideoAdLoader-" + adUnitId;
    }

    /**
     * Posts message 4, so the next request starts one second after the previous one ends.
     */
    public final void scheduleNext() {
        handler.sendEmptyMessageDelayed(4, 1000L);
    }

    /**
     * Takes the oldest request only when nothing is in flight. With one request loading and two
     * queued this does nothing; once its callback removes it, message 4 starts the first queued
     * one.
     */
    public static void processRequestQueue(VideoAdLoader loader) {
        LoadRequestQueue.LoadRequest request;
        if (loader.loadingRequests.size() > 0) {
            request = null;
            loader.loadingRequests.size();
        } else {
            LoadRequestQueue queue = loader.requestQueue;
            if (queue.requests.size() > 0) {
                request = queue.requests.get(0);
                queue.requests.remove(request);
            } else {
                request = null;
            }
        }
        if (request != null) {
            // A preload hands no ad back here; PreloadCallback only ends the request.
            if (request.type == 1) {
                // 执行预缓存
                loader.loadingRequests.add(request);
                PreloadCallback callback = new PreloadCallback(loader, request);
                request.loader.preload(request.placementId, callback);
            } else if (request.type == 2) {
                // 优先从缓存加载广告
                if (loader.cache.size() > 0) {
                    loader.loadingRequests.add(request);
                    new ArrayList<>(loader.cache.items);
                    request.task = request.loader.loadFromCache(request.placementId,
                            new CacheLoadCallback(loader, request));
                } else {
                    VideoAdCacheManager vacm = VideoAdCacheManager.getInstance(loader.adUnitId);
                    // 缺失缓存，从服务器加载
                    loader.loadingRequests.add(request);
                    request.task = request.loader.loadFromNetwork(request.placementId,
                            new NetworkLoadCallback(loader, request));
                }
            } else {
                // 未知请求类型，延迟执行下一个请求
                loader.scheduleNext();
            }
        }
    }

    /**
     * Starts the oldest ready entry's download while fewer than two are in flight. With zero or
     * one downloading a new download starts; with two it waits for a DownloadCallback to free a
     * slot.
     */
    public static void processReadyQueue(VideoAdLoader loader) {
        AdInfoQueue.AdEntry entry;
        if (loader.downloadingAds.size() > 1) {
            entry = null;
            loader.downloadingAds.size();
        } else {
            AdInfoQueue queue = loader.readyQueue;
            if (queue.entries.size() > 0) {
                entry = queue.entries.get(0);
                queue.entries.remove(entry);
            } else {
                entry = null;
            }
        }
        if (entry != null) {
            AdLoadListener listener = entry.ad != null ? entry.ad.listener : null;
            Context context = AdSdk.InstanceHolder.instance.getAppContext();
            // Without an application context nothing can be downloaded. The entry is dropped with
            // 5008, or the preload ends, and the next entry is tried two seconds later.
            if (context == null) {
                if (listener != null) {
                    LoadError error = new LoadError(5008,
                            "Sdk initialize error, context is null.");
                    listener.onAdLoadFailed(error);
                } else {
                    loader.preloading = false;
                }
                loader.scheduleRetry();
                return;
            }
            // An entry is also dropped, with 4001, when its URL is empty or not a valid URL.
            if (TextUtils.isEmpty(entry.getUrl()) || !URLUtil.isValidUrl(entry.getUrl())) {
                if (listener != null) {
                    LoadError error = new LoadError(4001,
                            "Invalid data format.");
                    listener.onAdLoadFailed(error);
                } else {
                    loader.preloading = false;
                }
                loader.scheduleRetry();
                return;
            }
            // Added before the request, so the entry is already in the list when its callback
            // removes it or when a cancel looks for it.
            loader.downloadingAds.add(entry);
            // Kept on the entry so message 6 can remove it from MediaCache.
            entry.callback = new DownloadCallback(loader, listener, entry);
            MediaCache.getInstance().requestFile(context, entry.getUrl(), entry.callback);
        }
    }

    /**
     * Posts message 5, so the next ready entry is processed two seconds later.
     */
    public final void scheduleRetry() {
        handler.sendEmptyMessageDelayed(5, 2000L);
    }

    public final class LoaderHandler extends Handler {

        private final VideoAdLoader loader;

        LoaderHandler(VideoAdLoader loader, Looper mainLooper) {
            super(mainLooper);
            this.loader = loader;
        }

        @Override
        public final void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // 2 enqueues a request and tries to start it; 3 enqueues a ready ad and tries its
            // download; 4 and 5 retry those steps; 6 cancels everything tied to a listener.
            switch (msg.what) {
                case 2:
                    // enqueue
                    LoadRequestQueue.LoadRequest request = (LoadRequestQueue.LoadRequest) msg.obj;
                    loader.requestQueue.requests.add(request);

                    // process
                    VideoAdLoader.processRequestQueue(loader);
                    break;
                case 3:
                    // enqueue to AdInfoQueue
                    AdInfoQueue.AdEntry entry = (AdInfoQueue.AdEntry) msg.obj;
                    loader.readyQueue.entries.add(entry);

                    // process
                    VideoAdLoader.processReadyQueue(loader);
                    break;
                case 4:
                    // process
                    VideoAdLoader.processRequestQueue(loader);
                    break;
                case 5:
                    // process download queue
                    VideoAdLoader.processReadyQueue(loader);
                    break;
                case 6:
                    AdLoadListener listener = (AdLoadListener) msg.obj;
                    // Null is rejected because preloads carry a null listener and would otherwise
                    // be cancelled too.
                    if (listener == null) {
                        return;
                    }
                    // Each loop handles only the first match and breaks right after removing,
                    // since continuing a for-each over a LinkedList after remove would throw
                    // ConcurrentModificationException.
                    for (LoadRequestQueue.LoadRequest pending : loader.requestQueue.requests) {
                        if (pending.listener == listener) {
                            loader.requestQueue.requests.remove(pending);
                            break;
                        }
                    }
                    for (LoadRequestQueue.LoadRequest loading : loader.loadingRequests) {
                        if (listener == loading.listener) {
                            // Cancels the adapter work and clears the listener, so a late callback
                            // reports to no one but still releases its slot.
                            if (loading.task != null) {
                                loading.task.cancel();
                                loading.task = null;
                            }
                            loading.listener = null;
                            loader.loadingRequests.remove(loading);

                            // & next
                            loader.scheduleNext();
                            break;
                        }
                    }
                    for (AdInfoQueue.AdEntry ready : loader.readyQueue.entries) {
                        if (ready.ad != null && ready.ad.listener == listener) {
                            loader.readyQueue.entries.remove(ready);
                            break;
                        }
                    }
                    for (AdInfoQueue.AdEntry downloading : loader.downloadingAds) {
                        AdLoadListener entryListener = downloading.ad != null ? downloading.ad.listener : null;
                        if (listener == entryListener) {
                            if (downloading.ad != null) {
                                downloading.ad.listener = null;
                            }
                            // Detaches the entry's DownloadCallback from MediaCache and frees its
                            // slot, then the next ready entry is processed.
                            String url = downloading.getUrl();
                            if (url != null && downloading.callback != null) {
                                MediaCache.getInstance().removeListener(url, downloading.callback);
                            }
                            loader.downloadingAds.remove(downloading);

                            // & retry
                            loader.scheduleRetry();
                            break;
                        }
                    }
                    break;
            }
        }
    }
}
