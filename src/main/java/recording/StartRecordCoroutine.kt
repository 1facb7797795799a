/*
 * Names a timestamped .mp3 in the cache directory and stores it as filePath. It then sets the
 * state to RECORDING and sends StartRecordEvent with that path.
 */
package recording

import com.zensarex.memeairhorn.ui.record.RecordViewModel

import java.io.File

import util.DateFormats

internal suspend fun RecordViewModel.startRecord() {
    val dir = context.cacheDir.absolutePath
    val timestamp = DateFormats.formatTimestamp(System.currentTimeMillis(), "yyyyMMddHHmmss")
    filePath = "$dir${File.separator}${timestamp}.mp3"
    mutableState.value = RecordViewModel.State.RECORDING
    eventChannel.send(RecordViewModel.Event.StartRecordEvent(filePath))
}
