package app.dispatch2

import android.os.Handler
import android.os.Looper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

/**
 * Dispatcher that runs coroutines on the handler's looper. Its immediate form skips the post when
 * the caller is already on that looper.
 */
class HandlerContext private constructor(
    val handler: Handler,
    private val invokeImmediately: Boolean
) : MainDispatcher() {

    constructor(handler: Handler) : this(handler, false)

    override val immediate: HandlerContext = if (invokeImmediately) this else HandlerContext(handler, true)

    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        !invokeImmediately || Looper.myLooper() != handler.looper

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        if (!handler.post(block)) cancelOnRejection(context, block)
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val task = DispatchTask(continuation, this)
        // The platform handler cannot take delays near Long.MAX_VALUE.
        if (handler.postDelayed(task, timeMillis.coerceAtMost(Long.MAX_VALUE / 2))) {
            continuation.invokeOnCancellation(RemoveCallbackAction(this, task))
        } else {
            cancelOnRejection(continuation.context, task)
        }
    }

    // A handler whose looper has quit takes no more posts: the job is cancelled and the block runs elsewhere.
    private fun cancelOnRejection(context: CoroutineContext, block: Runnable) {
        context.cancel(CancellationException("The handler of dispatcher $this was closed"))
        Dispatchers.IO.dispatch(context, block)
    }
}
