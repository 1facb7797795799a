/*
 * Same save as SaveTrackersConsumer, used by removeTracker as a doOnNext step on the io thread,
 * before completion is passed back to the main thread.
 */
package app.pelmevan;

import io.reactivex.functions.Consumer;

public final class SaveTrackersWithLog implements Consumer
{
    public final TrackerReporter reporter;

    public SaveTrackersWithLog(final TrackerReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public final void accept(final Object o) {
        final String[] array = (String[]) o;
        Thread.currentThread().getName();
        TrackerReporter.saveFailedTrackers(this.reporter, array);
    }
}
