/*
 * Rx action that flushes the reporter's pending trackers, skipping the call when none are pending.
 */
package app.pelmevan;

import io.reactivex.functions.Action;

public final class FlushRunnable implements Action {
    public final TrackerReporter cache;

    public FlushRunnable(TrackerReporter trackerCache) {
        this.cache = trackerCache;
    }

    @Override
    public final void run() {
        if (this.cache.pendingTrackers.size() > 0) {
            this.cache.flushPending();
        }
    }
}
