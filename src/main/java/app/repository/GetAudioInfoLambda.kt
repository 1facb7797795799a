/*
 * Flow body that emits one AudioInfo per collection, built from the file name, the duration and
 * the path, or a default AudioInfo for an empty path.
 */
package app.repository

import android.media.MediaMetadataRetriever
import model.AudioInfo
import kotlinx.coroutines.flow.FlowCollector

internal class GetAudioInfoLambda(private val path: String) :
    suspend (FlowCollector<AudioInfo>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<AudioInfo>) {
        val result = if (path.isEmpty()) {
             AudioInfo()
        } else {
             // For /a/b/song.mp3 the name is song.mp3. A path without a slash keeps the whole
             // string, because lastIndexOf returns -1.
             val soundName= path.substring(path.lastIndexOf("/")+1)
             // Lấy thông tin từ file âm thanh
             val retriever = MediaMetadataRetriever()
             var duration = 0L
             try {
                 retriever.setDataSource(path)
                 // The duration is in milliseconds. A missing key or an unreadable file leaves it
                 // at 0 instead of failing.
                 duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L
             } catch (e: Exception) {
                 // Ignore
             } finally {
                 // Released in finally so the retriever is freed even after an error.
                 retriever.release()
             }
             AudioInfo(
                 soundName,
                 duration,
                 path
             )
        }
        collector.emit(result)
    }

}
