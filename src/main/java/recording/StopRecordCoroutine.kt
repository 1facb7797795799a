/*
 * Sets the state to PAUSE and sends StopRecordEvent carrying the filePath chosen when recording
 * started. StopRecordCoroutine exposes this as a suspend function of a CoroutineScope and ignores
 * the scope it receives.
 */
package recording

import com.zensarex.memeairhorn.ui.record.RecordViewModel
import kotlinx.coroutines.CoroutineScope

internal suspend fun RecordViewModel.stopRecordCoroutine() {
    mutableState.value = RecordViewModel.State.PAUSE
    eventChannel.send(
        RecordViewModel.Event.StopRecordEvent(
            filePath
        )
    )
}

/**
 * The form the record_fragment binding launches in the view model's scope.
 */
class StopRecordCoroutine(private val viewModel: RecordViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.stopRecordCoroutine()
}
