package recording

import com.zensarex.memeairhorn.ui.record.RecordViewModel
import kotlinx.coroutines.CoroutineScope
import java.io.File

suspend fun onReset(viewModel: RecordViewModel) {
    try {
        File(viewModel.filePath).delete()
    } catch (e: Exception) {
        // a file that cannot be deleted is left as it is
    }
    // DiscardEvent is sent whether or not the file was deleted.
    viewModel.eventChannel.send(
        RecordViewModel.Event.DiscardEvent
    )
}

/**
 * The form the record_fragment binding launches in the view model's scope.
 */
class OnResetCoroutine(private val viewModel: RecordViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = onReset(viewModel)
}
