package recording

import com.zensarex.memeairhorn.ui.record.RecordViewModel

internal suspend fun RecordViewModel.stopRecordCoroutine() {
    mutableState.value = RecordViewModel.State.PAUSE
    // Reuses the path set by the last start rather than building a new one.
    eventChannel.send(
        RecordViewModel.Event.StopRecordEvent(
            filePath
        )
    )
}
