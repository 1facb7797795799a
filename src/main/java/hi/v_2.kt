package hi

import android.app.Activity
import android.content.Context

/**
 * Counts the interstitial attempts, across launches: r is the number of the coming attempt, A
 * records it.
 */
object v_2 {
    private const val PREFS = "ads"
    private const val KEY = "interstitial_attempts"

    fun r(activity: Activity): Int = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY, 0) + 1

    fun A(activity: Activity) {
        activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY, r(activity)).apply()
    }
}
