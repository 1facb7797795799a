package dratenex.coroutines

import com.zensarex.memeairhorn.ui.edit.DrateNexViewModel

internal suspend fun togglePlayPauseCoroutine(viewModel: DrateNexViewModel) {
    // Playback starts from the trim start; isCurrent is the inverse of exportingState.
    viewModel.eventChannel.send(
        DrateNexViewModel.UiEvent.TogglePlayPause(
            position = viewModel.trimRangeState.value.first.toLong(),
            isCurrent = !viewModel.exportingState.value
        )
    )
}
