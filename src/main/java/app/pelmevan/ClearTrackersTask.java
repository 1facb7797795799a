package app.pelmevan;

public final class ClearTrackersTask implements eh.c_2<String[]>
{
    public final TrackerReporter reporter;

    public ClearTrackersTask(final TrackerReporter reporter) {
        this.reporter = reporter;
    }

    /**
     * Emits an empty array so the saved file is rewritten as an empty list.
     */
    @Override
    public final void c(final nh.c_2.a_2 emitter) {
        this.reporter.pendingTrackers.clear();
        emitter.d(new String[0]);
        emitter.a();
    }
}
