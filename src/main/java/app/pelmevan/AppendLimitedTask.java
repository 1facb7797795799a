/*
 * Observable source that adds one entry to the reporter's known tracker list, trims that list once
 * it grows too large, then completes without emitting items.
 */
package app.pelmevan;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class AppendLimitedTask implements ObservableOnSubscribe<Void> {
    public final TrackerReporter cache;
    public final String entry;

    public AppendLimitedTask(TrackerReporter trackerCache, String str) {
        this.cache = trackerCache;
        this.entry = str;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        this.cache.knownTrackers.add(this.entry);
        TrackerReporter reporter = this.cache;
        // Once the list grows past 200 entries, only the first two are kept
        if (reporter.knownTrackers.size() > 200L) {
            // Trimming calls remove(0) until the size is 2; e.g. 201 entries means 199 calls.
            while (reporter.knownTrackers.size() > 2) {
                reporter.knownTrackers.remove(0);
            }
        }
        emitter.onComplete();
    }
}
