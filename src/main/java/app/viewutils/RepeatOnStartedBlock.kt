/*
 * Holds a non-suspending block and runs it with the given scope as receiver.
 */
package app.viewutils

import kotlinx.coroutines.CoroutineScope

class RepeatOnStartedBlock(
    private val block: CoroutineScope.() -> Unit
) {
    fun invoke(scope: CoroutineScope) {
        scope.block()
    }
}
