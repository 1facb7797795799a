package app.pelmevan;

import java.util.ArrayList;

public final class RemoveTrackerTask implements eh.c_2<String[]>
{
    public final String url;
    public final TrackerReporter reporter;

    public RemoveTrackerTask(final TrackerReporter reporter, final String url) {
        this.reporter = reporter;
        this.url = url;
    }

    /**
     * Emits the remaining list only when url was pending, but always completes, so an absent url
     * causes no file write.
     */
    @Override
    public final void c(final nh.c_2.a_2 emitter) {
        if (this.reporter.pendingTrackers.contains(this.url)) {
            this.reporter.pendingTrackers.remove(this.url);
            this.reporter.pendingTrackers.size();
            final ArrayList<String> pending = this.reporter.pendingTrackers;
            emitter.d(pending.toArray(new String[pending.size()]));
        }
        emitter.a();
    }
}
