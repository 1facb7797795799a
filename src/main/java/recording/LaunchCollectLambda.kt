/*
 * Starts event collection for a record fragment by launching collectState in the scope it is
 * invoked with.
 */
package recording

import com.zensarex.memeairhorn.ui.record.RecordFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchCollectLambda constructor(private val fragment: RecordFragment) : (CoroutineScope) -> Unit {
    override fun invoke(scope: CoroutineScope) {
        scope.launch {
            collectState(fragment)
        }
    }
}
