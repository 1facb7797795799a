/*
 * Reacts to a playback position at or past the trim end: while savingState is true it seeks back
 * to the trim start, otherwise it sends Retry.
 */
package dratenex.coroutines

import com.zensarex.memeairhorn.ui.edit.DrateNexViewModel

internal suspend fun playbackPositionCoroutine(viewModel: DrateNexViewModel, position: Long) {
    // Example: with trim range (2000, 5000), position 5000 and savingState true, this sends
    // SeekTo(2000).
    if (viewModel.savingState.value
        && position >= viewModel.trimRangeState.value.second.toLong()
    ) {
        viewModel.eventChannel.send(DrateNexViewModel.UiEvent.SeekTo(position = viewModel.trimRangeState.value.first.toLong()))
    } else if (position >= viewModel.trimRangeState.value.second.toLong()) {
        viewModel.eventChannel.send(DrateNexViewModel.UiEvent.Retry)
    }
}
