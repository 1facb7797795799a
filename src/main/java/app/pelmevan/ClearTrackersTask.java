/*
 * Empties the reporter's pending list when subscribed and emits an empty array, so flushPending's
 * SaveTrackersConsumer overwrites the saved file with an empty list.
 */
package app.pelmevan;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class ClearTrackersTask implements ObservableOnSubscribe<String[]>
{
    public final TrackerReporter reporter;

    public ClearTrackersTask(final TrackerReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public final void subscribe(final ObservableEmitter emitter) {
        this.reporter.pendingTrackers.clear();
        emitter.onNext(new String[0]);
        emitter.onComplete();
    }
}
