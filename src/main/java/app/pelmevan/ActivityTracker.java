/*
 * Follows activity lifecycle callbacks to tell registered listeners when the app enters or leaves
 * the foreground. Started activities are kept in a list whose size drives the transitions. Created
 * activities are kept in a second list, and the resumed activity only through a weak reference.
 */
package app.pelmevan;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public final LinkedList<Activity> createdActivities = new LinkedList<>();
    public final LinkedList<Activity> startedActivities = new LinkedList<>();
    /**
     * Replaced on each resume; a pause clears its referent, so get() returns null until the next
     * resume.
     */
    public WeakReference<Activity> resumedActivity;
    public final LinkedList<ForegroundListener> listeners = new LinkedList<>();

    public ActivityTracker(Context context) {
        context.getApplicationContext();
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        activity.getClass();
        System.currentTimeMillis();
        this.createdActivities.add(activity);
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        this.createdActivities.remove(activity);
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        WeakReference<Activity> weakReference = this.resumedActivity;
        if (weakReference != null) {
            weakReference.clear();
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        this.resumedActivity = new WeakReference<>(activity);
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        activity.getClass();
        System.currentTimeMillis();
        this.startedActivities.add(activity);
        System.currentTimeMillis();
        // Only the step from zero to one started activity notifies; e.g. starting a second
        // activity brings the size to 2 and notifies no one. Iterating an array copy lets a
        // listener change the listener list during its callback.
        if (this.startedActivities.size() == 1) {
            for (ForegroundListener foregroundListener : (ForegroundListener[]) this.listeners.toArray(new ForegroundListener[0])) {
                foregroundListener.onForeground();
            }
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        activity.getClass();
        System.currentTimeMillis();
        this.startedActivities.remove(activity);
        // A stop arriving with the list already empty still notifies onBackground, since removing
        // an absent activity leaves the size at 0.
        if (this.startedActivities.size() <= 0) {
            System.currentTimeMillis();
            for (ForegroundListener foregroundListener : (ForegroundListener[]) this.listeners.toArray(new ForegroundListener[0])) {
                foregroundListener.onBackground();
            }
        }
    }
}
