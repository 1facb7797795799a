package app.work;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.foreground.a_2;

import workdata.WorkEntry;
import workdata.WorkEntryDaoImpl;

/**
 * Loads one work entry by id and registers it with the foreground tracker.
 */
public final class ForegroundWorkTask implements Runnable {
    public final a_2 foreground;
    public final WorkDatabase workDatabase;
    public final String workSpecId;

    public ForegroundWorkTask(a_2 foreground, WorkDatabase workDatabase, String workSpecId) {
        this.foreground = foreground;
        this.workDatabase = workDatabase;
        this.workSpecId = workSpecId;
    }

    @Override
    public final void run() {
        WorkEntry workEntry = ((WorkEntryDaoImpl) this.workDatabase.t()).getEntry(this.workSpecId);
        // Unknown ids and entries that need no tracking are skipped without touching the tracker.
        if (workEntry != null && workEntry.shouldTrack()) {
            // The map update, the list add and the k.b call all happen while holding foreground.f,
            // so j already contains the new entry when it is passed on.
            synchronized (this.foreground.f) {
                this.foreground.i.put(this.workSpecId, workEntry);
                this.foreground.j.add(workEntry);
                a_2 target = this.foreground;
                target.k.b(target.j);
            }
        }
    }
}
