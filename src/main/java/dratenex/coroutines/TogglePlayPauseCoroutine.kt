package dratenex.coroutines

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import com.zensarex.memeairhorn.ui.edit.DrateNexViewModel

internal suspend fun togglePlayPauseCoroutine(viewModel: DrateNexViewModel) {
    // Playback starts from the trim start; playing is the inverse of exportingState.
    viewModel.eventChannel.send(
        DrateNexViewModel.UiEvent.TogglePlayPause(
            startPosition = viewModel.trimRangeState.value.first.toLong(),
            playing = !viewModel.exportingState.value
        )
    )
}

/**
 * The binding's play button launches togglePlayPauseCoroutine through this.
 * The binding passes a null completion.
 */
class TogglePlayPauseCoroutine(
    private val viewModel: DrateNexViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = togglePlayPauseCoroutine(viewModel)
}
