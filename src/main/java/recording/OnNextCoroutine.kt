package recording

import com.zensarex.memeairhorn.ui.record.RecordViewModel

suspend fun onNext(viewModel: RecordViewModel) {
    // The path is read at send time and travels with the event.
    viewModel.eventChannel.send(RecordViewModel.Event.ReturnToEditEvent(viewModel.filePath))
}
