/*
 * Process-wide entry point for saving pages for offline use. The constructor builds one config
 * store, asset store and fetcher that every prefetch shares, and starts a cache update scheduler.
 * prefetchHtml runs a page through an RxJava chain on the io scheduler and reports on the main
 * thread, while a set of urls keeps the same page from being fetched twice at once. startFreeCache
 * prunes unused assets, waiting until the config store reports its configs loaded.
 */
package ads.core;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

public final class OfflineManager {
    public OfflineFetcher2 htmlLoader;

    public OfflineStore assetStore;

    public ConfigStore configStore;
    public Context appContext;

    public static OfflineManager instance;
    public OfflineManager(Context ctx) {
        appContext = ctx.getApplicationContext();
        configStore = new ConfigStore(appContext);
        assetStore = new OfflineStore(appContext, configStore);
        htmlLoader = new OfflineFetcher2(assetStore);

        // When the configs finish loading, a startFreeCache call that arrived too early runs then.
        configStore.listener = new ConfigStore.ConfigListener() {
            @Override
            public void onConfigsLoaded() {
                configsLoaded = true;
                if (pendingFreeCache) {
                    startFreeCache();
                }
            }
        };

        Application app;
        // The scheduler gets the Application only when ctx is one; for any other context it gets
        // null.
        if (ctx instanceof Application) {
            app = (Application)ctx;
        } else {
            app = null;
        }
        new CacheUpdateScheduler(app, this, configStore);
    }

    public boolean configsLoaded;
    public boolean pendingFreeCache;

    public final void prefetchHtml(String url, HtmlResourceLoader.ResourceListener listener) {
        // Urls are compared after UrlUtils.stripQuery, so two urls it reduces to the same key
        // count as one fetch; a skipped call reports onResourceSkipped to the listener at once.
        if (url != null && fetchingUrls.contains(UrlUtils.stripQuery(url))) {
            Log.e("OfflineManager", "prefetchHtml skip: " + url + ", already fetching.");
            if (listener != null) {
                listener.onResourceSkipped(url);
            }
            return;
        }
        // A null url is never added to the set, so calls with null are never skipped.
        if (url != null) {
            fetchingUrls.add(UrlUtils.stripQuery(url));
        }
        HtmlResourceLoader loader = new HtmlResourceLoader(appContext, configStore, htmlLoader, assetStore);
        // When the loader reports the page found or skipped, the forwarder clears its fetchingUrls
        // mark before the caller's listener runs.
        loader.listener = new OfflineCallbackForwarder(this, listener);
        loader.pageUrl = url;
        String networkType = NetworkUtils.getNetworkType(appContext);
        long startTime = System.currentTimeMillis();
        (loader.loader = new OfflineConfig()).setHtmlUrl(UrlUtils.stripQuery(url));
        HtmlLoader source = new HtmlLoader(loader, url);
        // Most steps get the same loader, so they share its state; the work runs on the io
        // scheduler, and the error and completion callbacks on the main thread.
        Observable observable = Observable.create(source)
                .subscribeOn(Schedulers.io())
                .flatMap(new TagExtractor(url))
                .flatMap(new WidSubmitFunction(loader))
                .flatMap(new OfflineFetchFunction(loader))
                .flatMap(new CssImageResolver(loader, url))
                .flatMap(new ArrayMapper(loader))
                .observeOn(AndroidSchedulers.mainThread());
        Consumer onNext = Functions.emptyConsumer();
        PrefetchErrorConsumer onError = new PrefetchErrorConsumer(loader, networkType, url, startTime);
        PrefetchCompleteAction onComplete = new PrefetchCompleteAction(loader, startTime, url);
        observable.subscribe(onNext, onError, onComplete);
    }

    /**
     * A synchronized set, so adds and removes from different threads do not interleave inside it.
     */
    public Set<String> fetchingUrls = Collections.synchronizedSet(new HashSet<String>());

    public final void markFetchDone(String url) {
        if (url == null) return;
        fetchingUrls.remove(UrlUtils.stripQuery(url));
    }

    public final void startFreeCache() {
        // Called before the configs load, the request is only remembered, and the config listener
        // runs it later.
        if (!configsLoaded) {
            Log.w("OfflineManager", "startFreeCache error, configs not loaded.");
            pendingFreeCache = true;
            return;
        }
        pendingFreeCache = false;
        ObservableOnSubscribe task = emitter -> { assetStore.pruneUnused(); emitter.onComplete(); };
        Observable.create(task)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Functions.emptyConsumer(),
                        (Consumer<Throwable>) Throwable::printStackTrace,
                        Functions.EMPTY_ACTION);
    }

    /**
     * The first context passed builds the manager; later contexts are ignored.
     */
    public static OfflineManager getInstance(Context context) {
        if (instance == null) {
            instance = new OfflineManager(context);
        }

        return instance;
    }
}
