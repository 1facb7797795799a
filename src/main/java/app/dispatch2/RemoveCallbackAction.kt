/*
 * Cancellation callback that removes the DispatchTask from the HandlerContext's handler while it
 * is still pending.
 */
package app.dispatch2

class RemoveCallbackAction(
    private val handler: HandlerContext,
    private val task: DispatchTask,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        handler.handler.removeCallbacks(task)
    }
}
