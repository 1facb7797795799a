/*
 * Asks for a preview of one chosen sound by sending a PreviewHot event on the view model's event
 * channel.
 */
package app.hot.coroutines

import com.zensarex.memeairhorn.ui.hot.HotViewModel
import model.Sound

class SoundSelectionCoroutine(
    private val viewModel: HotViewModel,
    private val sound: Sound
) {
    suspend operator fun invoke() {
        viewModel.eventChannel.send(
            HotViewModel.UiEvent.PreviewHot(sound)
        )
    }
}
