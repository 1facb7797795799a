/*
 * Wraps a no-argument callback as a function object that just runs it.
 */
package ui

class InvokeAdapter(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback.invoke()
    }
}
