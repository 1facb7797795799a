/*
 * Advances a countdown by one tick. The value read before the decrement decides the event: a
 * reading of 0 still sends a dismiss event, and only a negative or absent value ends playback,
 * zeroes the UI timer and sends a skip event.
 */
package detail

import com.zensarex.memeairhorn.ui.detail.DetailViewModel
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update

class CountDownCoroutine(private val viewModel: DetailViewModel) {
    suspend operator fun invoke() {
        val timer = viewModel.mutableTimer.firstOrNull() ?: -1
        viewModel.mutableTimer.update { it - 1 }
        if (timer < 0) {
            viewModel.playbackStarted = false
            viewModel.mutableUiState.update { it.copy(timer = 0) }
            viewModel.mutableEvents.send(DetailViewModel.DetailEvent.SkipEvent)
        } else viewModel.mutableEvents.send(DetailViewModel.DetailEvent.DismissEvent)
    }
}
