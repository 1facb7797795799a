package app.pelmevan;

public final class FlushRunnable implements ih.a_2 {
    public final TrackerReporter cache;

    public FlushRunnable(TrackerReporter trackerCache) {
        this.cache = trackerCache;
    }

    @Override
    public final void run() {
        // Skips the flush call when nothing is pending.
        if (this.cache.pendingTrackers.size() > 0) {
            this.cache.flushPending();
        }
    }
}
