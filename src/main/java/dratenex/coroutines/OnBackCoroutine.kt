package dratenex.coroutines

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import com.zensarex.memeairhorn.ui.edit.DrateNexViewModel

/**
 * Sends Dismiss; send suspends while the channel cannot accept it.
 */
suspend fun onBack(model: DrateNexViewModel) {
    model.eventChannel.send(DrateNexViewModel.UiEvent.Dismiss)
}

/**
 * The binding's back button launches onBack through this.
 * The binding passes a null completion.
 */
class OnBackCoroutine(
    private val viewModel: DrateNexViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = onBack(viewModel)
}
