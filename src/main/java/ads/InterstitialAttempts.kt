package ads

import android.app.Activity
import android.content.Context

/**
 * Counts the interstitial attempts, across launches: next is the number of the coming attempt,
 * record records it.
 */
object InterstitialAttempts {
    private const val PREFS = "ads"
    private const val KEY = "interstitial_attempts"

    fun next(activity: Activity): Int = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY, 0) + 1

    fun record(activity: Activity) {
        activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY, next(activity)).apply()
    }
}
