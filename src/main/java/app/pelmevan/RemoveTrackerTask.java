/*
 * Removes one URL from the reporter's pending list and emits a copy of what remains, for
 * removeTracker to save. When the URL is not pending, it emits nothing and only completes. In that
 * case no save happens, but removeTracker's completion action still runs.
 */
package app.pelmevan;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;

public final class RemoveTrackerTask implements ObservableOnSubscribe<String[]>
{
    public final String url;
    public final TrackerReporter reporter;

    public RemoveTrackerTask(final TrackerReporter reporter, final String url) {
        this.reporter = reporter;
        this.url = url;
    }

    @Override
    public final void subscribe(final ObservableEmitter emitter) {
        if (this.reporter.pendingTrackers.contains(this.url)) {
            this.reporter.pendingTrackers.remove(this.url);
            this.reporter.pendingTrackers.size();
            final ArrayList<String> pending = this.reporter.pendingTrackers;
            emitter.onNext(pending.toArray(new String[pending.size()]));
        }
        emitter.onComplete();
    }
}
