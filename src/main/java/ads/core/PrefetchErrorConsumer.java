/*
 * Built from the loader, network type, url and start time of one prefetch, and called by RxJava
 * with the error that ended it.
 */
package ads.core;

import android.util.Log;

import io.reactivex.functions.Consumer;

/**
 * Ends a failed page prefetch: logs it and tells the loader's listener the page was skipped.
 */
public final class PrefetchErrorConsumer implements Consumer<Throwable> {
    public final HtmlResourceLoader loader;
    public final String networkType;
    public final String url;
    public final long startTime;

    public PrefetchErrorConsumer(HtmlResourceLoader loader, String networkType, String url, long startTime) {
        this.loader = loader;
        this.networkType = networkType;
        this.url = url;
        this.startTime = startTime;
    }

    @Override
    public void accept(Throwable error) {
        // The elapsed time is milliseconds divided by 1000.0f, so a prefetch started 2500 ms ago
        // logs "used: 2.5s".
        Log.e("OfflineManager", "prefetchHtml error: " + url + ", network: " + networkType + ", used: "
                + (System.currentTimeMillis() - startTime) / 1000.0f + "s, " + error.getMessage());
        // With no listener set, the failure is only logged.
        if (loader.listener != null) {
            loader.listener.onResourceSkipped(url);
        }
    }
}
