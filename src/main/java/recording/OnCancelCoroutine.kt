package recording

import com.zensarex.memeairhorn.ui.record.RecordViewModel

suspend fun onCancel(viewModel: RecordViewModel) {
    // Nothing is sent while the state is RECORDING.
    if (viewModel.mutableState.value != RecordViewModel.State.RECORDING) {
        viewModel.eventChannel.send(RecordViewModel.Event.CancelEvent)
    }
}
