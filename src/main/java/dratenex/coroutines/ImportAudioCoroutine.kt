package dratenex.coroutines

import com.zensarex.memeairhorn.ui.edit.DrateNexViewModel

/**
 * Suspends until the channel accepts Cancel; nothing else changes state.
 */
internal suspend fun importAudioCoroutine(viewModel: DrateNexViewModel) {
    viewModel.eventChannel.send(DrateNexViewModel.UiEvent.Cancel)
}
