/*
 * Implements WorkManager's ProgressUpdater by handing each call to androidx's own
 * WorkProgressUpdater, built from the WorkDatabase and TaskExecutor given to the constructor.
 */
package app.workprogress;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Logger;
import androidx.work.ProgressUpdater;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.UUID;

public final class WorkProgressUpdater implements ProgressUpdater
{
    public static final String TAG = Logger.tagWithPrefix("WorkProgressUpdater");
    public final WorkDatabase workDatabase;
    public final TaskExecutor taskExecutor;

    public WorkProgressUpdater(@NonNull WorkDatabase workDatabase, @NonNull TaskExecutor taskExecutor)
    {
        this.workDatabase = workDatabase;
        this.taskExecutor = taskExecutor;
    }

    /** Stores the progress of running work, on the task thread, as WorkManager's own updater does. */
    @NonNull
    @Override
    public ListenableFuture<Void> updateProgress(@NonNull Context context, @NonNull UUID id, @NonNull Data data)
    {
        // A new delegate is created on every call, so this class keeps no state between calls
        // beyond the two final fields; the returned future is the delegate's.
        return new androidx.work.impl.utils.WorkProgressUpdater(this.workDatabase, this.taskExecutor).updateProgress(context, id, data);
    }
}
