/*
 * Resolves an event to its url list and starts one GET per url without waiting for any of them.
 */
package ads.core;

import java.util.List;
import java.util.Map;

import app.dispatch.SwitchCallbackAdapter;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * Fires VAST tracking urls with a GET each; failures are only logged.
 */
public final class TrackingSender {

    public static void sendEvent(Map<TrackingEvent, List<String>> events, TrackingEvent event) {
        // A null map, a missing event or a null list sends nothing.
        if (events != null) {
            sendUrls(events.get(event));
        }
    }

    public static void sendUrls(List<String> urls) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            // Each url gets its own Single on the io scheduler, so sendUrls returns before any
            // request ends.
            Single.create(new HttpGetRequest(url, null))
                    .subscribeOn(Schedulers.io())
                    .subscribe(new SwitchCallbackAdapter(2), Throwable::printStackTrace);
        }
    }
}
