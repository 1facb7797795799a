/*
 * After waiting delayMillis, runs the block each time the fragment's view lifecycle reaches
 * STARTED, and cancels that run's coroutine when it drops below.
 */
package app.viewutils

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class RepeatOnStartedContinuation(
    private val delayMillis: Long,
    private val fragment: Fragment,
    private val block: CoroutineScope.() -> Unit
) {
    suspend fun run() {
        delay(delayMillis)
        // repeatOnLifecycle suspends until the view lifecycle is destroyed, so run() returns only
        // then.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            RepeatOnStartedBlock(block).invoke(this)
        }
    }
}
