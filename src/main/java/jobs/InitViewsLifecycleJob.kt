/*
 * While the activity is at least STARTED, this collects the view model's dataSource boolean flow.
 * On each false value it requests permissions through FileUtils and launches ScheduleUpdateJob in
 * the view model's scope. The nested jobs only pass the activity down this chain.
 */
package jobs

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.zensarex.memeairhorn.ui.activity.MainActivity
import com.zensarex.memeairhorn.ui.FileUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class InitViewsLifecycleJob(
    private val activity: MainActivity,
) {

    suspend fun run() {
        // A new collection starts each time the activity reaches STARTED and is cancelled when it
        // drops below; run() returns only once the lifecycle is destroyed.
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            CollectorLaunchJob(activity).run(scope = this)
        }
    }

    class CollectorLaunchJob(
        private val activity: MainActivity,
    ) {

        fun run(scope: CoroutineScope) {
            scope.launch {
                StateCollectorJob(activity).run()
            }
        }

        class StateCollectorJob(
            private val activity: MainActivity,
        ) {

            suspend fun run() {
                val model = activity.viewModel
                model.dataSource.collect(
                    ReadyCollector(activity)
                )
            }

            class ReadyCollector(
                private val activity: MainActivity,
            ) : FlowCollector<Boolean> {

                override suspend fun emit(value: Boolean) {
                    // Only false triggers work; true values are ignored.
                    if (!value) {
                        FileUtils.requestPermissions(activity)
                        val model = activity.viewModel
                        // This runs in viewModelScope, so the preference edit can outlive the
                        // lifecycle-bound collection that started it.
                        model.viewModelScope.launch { ScheduleUpdateJob(model).run() }
                    }
                }
            }
        }
    }
}
