package audio

import omrecorder.AudioChunk
import omrecorder.WavRecorder

/**
 * One recording: the WAV recorder writing it, and the Recorder (callback) told of each chunk's
 * amplitude.
 */
class RecordingSession {

    var isRecording = false

    var callback: Recorder? = null

    var recorder: WavRecorder? = null

    /**
     * The loudest sample of the chunk (0 to 32768) goes to the listener as the amplitude.
     */
    fun onAudioChunkPulled(chunk: AudioChunk) {
        callback?.listener?.onAmplitude(chunk.maxAmplitude().toFloat())
    }
}
