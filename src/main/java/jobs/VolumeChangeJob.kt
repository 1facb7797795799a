/*
 * Sends a ChangeVolume event with this volume through the model's event channel, which may
 * suspend.
 */
package jobs

import com.zensarex.memeairhorn.ui.activity.MainViewModel

class VolumeChangeJob(
    private val model: MainViewModel,
    private val volume: Int,
) {

    suspend fun run() {
        model._eventFlow.send(MainViewModel.UiEvent.ChangeVolume(volume))
    }
}
