/*
 * Sends NORMAL through refreshTrigger, which may suspend until it is accepted.
 */
package jobs

import com.zensarex.memeairhorn.ui.activity.MainViewModel

class StartJob(
    private val model: MainViewModel,
) {

    suspend fun run() {
        model.refreshTrigger.send(MainViewModel.RefreshMode.NORMAL)
    }
}
