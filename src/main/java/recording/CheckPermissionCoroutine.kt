package recording

import com.zensarex.memeairhorn.ui.record.RecordViewModel
import kotlinx.coroutines.CoroutineScope

suspend fun checkPermission(viewModel: RecordViewModel) {
    // ResetEvent triggers the permission request that comes before a new recording.
    viewModel.eventChannel.send(RecordViewModel.Event.ResetEvent)
}

/**
 * The form the record_fragment binding launches in the view model's scope.
 */
class CheckPermissionCoroutine(private val viewModel: RecordViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = checkPermission(viewModel)
}
