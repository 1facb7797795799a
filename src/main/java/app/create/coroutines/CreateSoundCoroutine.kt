package app.create.coroutines

import com.zensarex.memeairhorn.ui.create.CreateViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The title's click: the binding launches it with a null completion.
 */
class CreateSoundCoroutine(
    val viewModel: CreateViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The send can suspend until the channel accepts the event.
        viewModel.previewChannel.send(CreateViewModel.UiEvent.ShowConfirmDialog)
    }
}
