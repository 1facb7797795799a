package dratenex.coroutines

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import com.zensarex.memeairhorn.ui.edit.DrateNexViewModel

suspend fun onChangeAvatar(model: DrateNexViewModel) {
    model.eventChannel.send(DrateNexViewModel.UiEvent.Stop)
}

/**
 * The binding's icon button launches onChangeAvatar through this.
 * The binding passes a null completion.
 */
class OnChangeAvatarCoroutine(
    private val viewModel: DrateNexViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = onChangeAvatar(viewModel)
}
