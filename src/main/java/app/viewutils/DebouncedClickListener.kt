/*
 * Applies the same 350 ms click filter as BaseDebouncedClickListener as a plain
 * View.OnClickListener, sharing ViewUtils.lastUpdateTime with it so an accepted click in either
 * blocks both.
 */
package app.viewutils

import android.os.SystemClock
import android.view.View
import app.util.ViewUtils

abstract class DebouncedClickListener : View.OnClickListener {

    /** Минимальное время в миллисекундах между разрешёнными кликами */
    private val intervalMillis: Long = 350L

    final override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - ViewUtils.lastUpdateTime < intervalMillis) {
            return
        }
        ViewUtils.lastUpdateTime = SystemClock.elapsedRealtime()
        action(v)
    }

    abstract fun action(v: View)
}
