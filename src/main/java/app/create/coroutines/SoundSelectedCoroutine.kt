/*
 * Converts the chosen sound with toDetailSound and sends it as a NavigateToDetail event on the
 * view model's preview channel.
 */
package app.create.coroutines

import com.zensarex.memeairhorn.ui.create.CreateViewModel
import model.Sound

private class SoundSelectedCoroutine(val viewModel: CreateViewModel, val sound: Sound) {
    suspend operator fun invoke() {
        viewModel.previewChannel.send(CreateViewModel.UiEvent.NavigateToDetail(sound.toDetailSound()))
    }
}
