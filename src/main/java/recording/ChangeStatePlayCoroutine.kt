package recording

import com.zensarex.memeairhorn.ui.record.RecordViewModel

suspend fun changeStatePlay(viewModel: RecordViewModel, playing: Boolean) {
    // This may suspend until the channel accepts the event.
    viewModel.eventChannel.send(
        RecordViewModel.Event.ChangeStatePlayEvent(
            playing
        )
    )
}
