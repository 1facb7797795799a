package recording

import com.zensarex.memeairhorn.ui.record.RecordViewModel
import kotlinx.coroutines.CoroutineScope

suspend fun onNext(viewModel: RecordViewModel) {
    // The path is read at send time and travels with the event.
    viewModel.eventChannel.send(RecordViewModel.Event.ReturnToEditEvent(viewModel.filePath))
}

/**
 * The form the record_fragment binding launches in the view model's scope.
 */
class OnNextCoroutine(private val viewModel: RecordViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = onNext(viewModel)
}
