package app.workprogress;

import androidx.annotation.NonNull;
import androidx.work.impl.WorkDatabase;

/**
 * Holds the work database and task executor passed in; both are marked non-null and never
 * reassigned.
 */
public final class WorkProgressUpdater implements w1.l_2
{
    public static final String TAG = w1.h_2.e("WorkProgressUpdater");
    public final WorkDatabase workDatabase;
    public final i2.a_2 taskExecutor;

    public WorkProgressUpdater(@NonNull WorkDatabase workDatabase, @NonNull i2.a_2 taskExecutor)
    {
        this.workDatabase = workDatabase;
        this.taskExecutor = taskExecutor;
    }
}
