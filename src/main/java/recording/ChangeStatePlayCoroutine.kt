/*
 * Wraps the play/pause toggle as a suspend function and as a suspend lambda class; both send a
 * ChangeStatePlayEvent carrying the playing flag into the view model's event channel.
 */
package recording

import com.zensarex.memeairhorn.ui.record.RecordViewModel
import kotlinx.coroutines.CoroutineScope

suspend fun changeStatePlay(viewModel: RecordViewModel, playing: Boolean) {
    viewModel.eventChannel.send(
        RecordViewModel.Event.ChangeStatePlayEvent(
            playing
        )
    )
}

/**
 * The form the record_fragment binding launches in the view model's scope.
 */
class ChangeStatePlayCoroutine(private val viewModel: RecordViewModel, private val playing: Boolean) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = changeStatePlay(viewModel, playing)
}
