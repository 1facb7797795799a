/*
 * Atomically replaces the model's volume state with the given value and ignores the previous
 * value.
 */
package jobs

import com.zensarex.memeairhorn.ui.activity.MainViewModel
import kotlinx.coroutines.flow.update

class VolumeUpdateJob(
    private val model: MainViewModel,
    private val volume: Int,
) {

    suspend fun run() {
        model._volume.update { volume }
    }
}
