/*
 * After waiting delayMillis, collects the flow only while the activity is at least STARTED,
 * handing each value to the suspend collector.
 */
package app.viewutils

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow

class CollectWhenStartedContinuation(
    private val delayMillis: Long,
    private val flow: Flow<Any>,
    private val activity: AppCompatActivity,
    private val collector: suspend (Any) -> Unit
) {
    suspend fun run() {
        delay(delayMillis)
        // flowWithLifecycle cancels upstream collection below STARTED and restarts it when the
        // activity returns to STARTED.
        flow.flowWithLifecycle(activity.lifecycle, Lifecycle.State.STARTED)
            .collect(FlowCollectorAdapter(collector))
    }
}
