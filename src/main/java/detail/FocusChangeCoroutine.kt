/*
 * Applies a focus change to playback. Gaining focus marks playback started and requests media
 * start. Losing focus marks it stopped and requests media stop unless the UI state's loop is true.
 */
package detail

import com.zensarex.memeairhorn.ui.detail.DetailViewModel
import kotlinx.coroutines.flow.firstOrNull

class FocusChangeCoroutine(private val viewModel: DetailViewModel, private val focused: Boolean) {

    suspend operator fun invoke() {
        viewModel.playbackStarted = focused
        if (viewModel.playbackStarted) viewModel.mutableEvents.send(DetailViewModel.DetailEvent.ControlMedia(true))
        else {
            if (viewModel.mutableUiState.firstOrNull()?.loop != true) {
                viewModel.mutableEvents
                    .send(DetailViewModel.DetailEvent.ControlMedia(false))
            }
        }

    }
}
