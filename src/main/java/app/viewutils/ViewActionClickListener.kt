/*
 * Forwards each click accepted by DebouncedClickListener's 350 ms filter to the lambda.
 */
package app.viewutils

import android.view.View

class ViewActionClickListener(
    private val action: (View) -> Unit
) : DebouncedClickListener() {
    override fun action(v: View) {
        action.invoke(v)
    }
}
