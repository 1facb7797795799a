/*
 * Stores a recorded file's path as the current path, then asks the UI to extract audio from it.
 */
package dratenex.coroutines

import com.zensarex.memeairhorn.ui.edit.DrateNexViewModel

internal suspend fun recordReceivedCoroutine(viewModel: DrateNexViewModel, path: String) {
    viewModel.pathState.value = path

    viewModel.eventChannel.send(DrateNexViewModel.UiEvent.ExtractAudio(path = path))
}
