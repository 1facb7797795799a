package app.work;

import androidx.work.impl.constraints.WorkConstraintsTracker;
import androidx.work.impl.model.WorkSpec;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The foreground work whose constraints are tracked (WorkManager's SystemForegroundDispatcher
 * keeps the same state in fields its package alone can reach): the work specs by id, the tracked
 * set, and the constraints tracker that is given each new set. All of it is guarded by lock.
 */
public final class ForegroundTracker {
    public final Object lock = new Object();
    public final Map<String, WorkSpec> workSpecById = new HashMap<>();
    public final Set<WorkSpec> trackedWorkSpecs = new HashSet<>();
    public final WorkConstraintsTracker constraintsTracker;

    public ForegroundTracker(WorkConstraintsTracker constraintsTracker) {
        this.constraintsTracker = constraintsTracker;
    }
}
