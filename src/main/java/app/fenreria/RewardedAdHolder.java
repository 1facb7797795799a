/*
 * Pairs one RewardedAdManager per ad unit id with a static weak reference to the activity that
 * showAd starts from.
 */
package app.fenreria;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class RewardedAdHolder
{
    public static WeakReference<Activity> activityRef;

    public final RewardedAdManager manager;

    public RewardedAdHolder(String adUnitId)
    {
        this.manager = new RewardedAdManager(adUnitId);
    }
}
