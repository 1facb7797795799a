package recording

import com.zensarex.memeairhorn.ui.record.RecordViewModel

suspend fun checkPermission(viewModel: RecordViewModel) {
    // ResetEvent triggers the permission request that comes before a new recording.
    viewModel.eventChannel.send(RecordViewModel.Event.ResetEvent)
}
