package dratenex.coroutines

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import com.zensarex.memeairhorn.ui.edit.DrateNexViewModel

/**
 * Suspends until the channel accepts Cancel; nothing else changes state.
 */
internal suspend fun importAudioCoroutine(viewModel: DrateNexViewModel) {
    viewModel.eventChannel.send(DrateNexViewModel.UiEvent.Cancel)
}

/**
 * The import buttons of the binding launch importAudioCoroutine through this.
 * The binding passes a null completion.
 */
class ImportAudioCoroutine(
    private val viewModel: DrateNexViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = importAudioCoroutine(viewModel)
}
