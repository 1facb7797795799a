package dratenex.coroutines

import com.zensarex.memeairhorn.ui.edit.DrateNexViewModel

/**
 * Sends Dismiss; send suspends while the channel cannot accept it.
 */
suspend fun onBack(model: DrateNexViewModel) {
    model.eventChannel.send(DrateNexViewModel.UiEvent.Dismiss)
}
