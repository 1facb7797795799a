package app.work;

import androidx.work.impl.WorkDatabase;

import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecDao_Impl;

/**
 * Loads one work entry by id and registers it with the foreground tracker.
 */
public final class ForegroundWorkTask implements Runnable {
    public final ForegroundTracker foreground;
    public final WorkDatabase workDatabase;
    public final String workSpecId;

    public ForegroundWorkTask(ForegroundTracker foreground, WorkDatabase workDatabase, String workSpecId) {
        this.foreground = foreground;
        this.workDatabase = workDatabase;
        this.workSpecId = workSpecId;
    }

    @Override
    public final void run() {
        WorkSpec workEntry = ((WorkSpecDao_Impl) this.workDatabase.workSpecDao()).getWorkSpec(this.workSpecId);
        // Unknown ids and entries that need no tracking are skipped without touching the tracker.
        if (workEntry != null && workEntry.hasConstraints()) {
            // The map update, the list add and the tracker call all happen while holding foreground.lock,
            // so trackedWorkSpecs already contains the new entry when it is passed on.
            synchronized (this.foreground.lock) {
                this.foreground.workSpecById.put(this.workSpecId, workEntry);
                this.foreground.trackedWorkSpecs.add(workEntry);
                ForegroundTracker target = this.foreground;
                target.constraintsTracker.replace(target.trackedWorkSpecs);
            }
        }
    }
}
