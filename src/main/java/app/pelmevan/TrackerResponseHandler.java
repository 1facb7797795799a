/*
 * Decides a tracker URL's fate from its HTTP status. A 200 removes it from the pending list and
 * tells every listener it was sent. A 3xx or 4xx also removes it, with no listener call. Any other
 * status queues it for retry and reports it as failed.
 */
package app.pelmevan;

import ads.core.HttpClient;

import io.reactivex.functions.Consumer;

public final class TrackerResponseHandler implements Consumer
{
    public final TrackerReporter reporter;
    public final String url;

    public TrackerResponseHandler(final TrackerReporter reporter, final String url) {
        this.reporter = reporter;
        this.url = url;
    }

    @Override
    public final void accept(final Object o) {
        final int statusCode = ((HttpClient.HttpResponse) o).statusCode;
        int i = 0;
        // Only exactly 200 counts as sent.
        if (statusCode == 200) {
            TrackerReporter.removeTracker(this.reporter, this.url);
            // Listeners are copied to an array first, so a listener can change the list during the
            // loop.
            final TrackerReporter.TrackerListener[] listeners = this.reporter.listeners.toArray(new TrackerReporter.TrackerListener[0]);
            final int length = listeners.length;
            for (; i < length; i++) {
                listeners[i].onTrackerSent();
            }
        }
        else {
            // Integer division gives the class: 404/100 = 4 is removed, 503/100 = 5 is queued, and
            // 204/100 = 2 is queued too, since only classes 3 and 4 are excluded.
            final int statusClass = statusCode / 100;
            // Redirects and client errors are dropped; any other failure is queued for another try.
            if (statusClass != 3 && statusClass != 4) {
                this.reporter.queueTracker(this.url);
                final TrackerReporter.TrackerListener[] listeners = this.reporter.listeners.toArray(new TrackerReporter.TrackerListener[0]);
                final int length = listeners.length;
                for (; i < length; i++) {
                    listeners[i].onTrackerFailed();
                }
            }
            else {
                TrackerReporter.removeTracker(this.reporter, this.url);
            }
        }
    }
}
