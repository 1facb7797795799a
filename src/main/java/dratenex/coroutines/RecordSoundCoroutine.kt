package dratenex.coroutines

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import com.zensarex.memeairhorn.ui.edit.DrateNexViewModel

/**
 * Only sends Confirm, suspending until the channel accepts it.
 */
internal suspend fun recordSoundCoroutine(viewModel: DrateNexViewModel) {
    viewModel.eventChannel.send(DrateNexViewModel.UiEvent.Confirm)
}

/**
 * The binding's record button launches recordSoundCoroutine through this.
 * The binding passes a null completion.
 */
class RecordSoundCoroutine(
    private val viewModel: DrateNexViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = recordSoundCoroutine(viewModel)
}
