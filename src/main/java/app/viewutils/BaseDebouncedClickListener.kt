/*
 * Ignores a click that comes within 350 ms of the last accepted click, and passes each accepted
 * click to subclasses through onDebouncedClick.
 */
package app.viewutils

import android.os.SystemClock
import android.view.View
import app.alpha.OnAlphaClickListener
import app.util.ViewUtils

abstract class BaseDebouncedClickListener : OnAlphaClickListener {

    /** Minimum time in milliseconds between allowed clicks */
    private val intervalMillis: Long = 350L

    final override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        // E.g. last accepted at 1000 ms: a click at 1300 is dropped, one at 1350 passes.
        if (now - ViewUtils.lastUpdateTime < intervalMillis) {
            return
        }
        ViewUtils.lastUpdateTime = SystemClock.elapsedRealtime()
        onDebouncedClick(v)
    }

    abstract fun onDebouncedClick(v: View)
}
