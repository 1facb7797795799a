/*
 * Sends a preview event with the sound's source to the view model's channel, suspending until it
 * is accepted.
 */
package ui.favorite.observers

import model.Sound
import com.zensarex.memeairhorn.ui.favorite.FavoriteViewModel

class SoundSelectionEmitter(
    private val viewModel: FavoriteViewModel,
    private val sound: Sound
) {
    suspend fun emit() {
        viewModel.eventChannel.send(FavoriteViewModel.UiEvent.PreviewSound(sound.source))
    }
}
