/*
 * Runs the given lambda on each click that passes the shared debounce.
 */
package app.viewutils

import android.view.View

class HandlerClickListener(private val action: (View) -> Unit) : BaseDebouncedClickListener() {
    override fun onDebouncedClick(v: View) {
        action(v)
    }
}
