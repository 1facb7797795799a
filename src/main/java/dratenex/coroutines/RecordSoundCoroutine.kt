package dratenex.coroutines

import com.zensarex.memeairhorn.ui.edit.DrateNexViewModel

/**
 * Only sends Confirm, suspending until the channel accepts it.
 */
internal suspend fun recordSoundCoroutine(viewModel: DrateNexViewModel) {
    viewModel.eventChannel.send(DrateNexViewModel.UiEvent.Confirm)
}
