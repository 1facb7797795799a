/*
 * When run, resumes the held continuation with Unit straight away, without dispatching again
 * through block.
 */
package app.dispatch2

import kotlinx.coroutines.CancellableContinuation

class DispatchTask(
    private val dispatcher: CancellableContinuation<Unit>,
    private val block: HandlerContext,
) : Runnable {
    override fun run() = with(dispatcher) { block.resumeUndispatched(Unit) }
}
