package recording

import com.zensarex.memeairhorn.ui.record.RecordViewModel
import kotlinx.coroutines.CoroutineScope

suspend fun onCancel(viewModel: RecordViewModel) {
    // Nothing is sent while the state is RECORDING.
    if (viewModel.mutableState.value != RecordViewModel.State.RECORDING) {
        viewModel.eventChannel.send(RecordViewModel.Event.CancelEvent)
    }
}

/**
 * The form the record_fragment binding launches in the view model's scope.
 */
class OnCancelCoroutine(private val viewModel: RecordViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = onCancel(viewModel)
}
