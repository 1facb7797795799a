/*
 * Writes each emitted tracker array to the failed-trackers file through
 * TrackerReporter.saveFailedTrackers; flushPending runs it on an io thread.
 */
package app.pelmevan;

import io.reactivex.functions.Consumer;

public final class SaveTrackersConsumer implements Consumer
{
    public final TrackerReporter reporter;

    public SaveTrackersConsumer(final TrackerReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public final void accept(final Object o) {
        final String[] array = (String[]) o;
        TrackerReporter.saveFailedTrackers(this.reporter, array);
    }
}
