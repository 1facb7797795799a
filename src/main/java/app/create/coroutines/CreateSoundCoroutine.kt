package app.create.coroutines

import com.zensarex.memeairhorn.ui.create.CreateViewModel

private class CreateSoundCoroutine(val viewModel: CreateViewModel) {

    suspend operator fun invoke() {
        // The send can suspend until the channel accepts the event.
        viewModel.previewChannel.send(CreateViewModel.UiEvent.ShowConfirmDialog)
    }
}
