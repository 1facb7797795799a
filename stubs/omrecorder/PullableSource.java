// Stand-in for the om-recorder library (not served here): a pullable source over android.media.AudioRecord.
// Written from its caller, recording/CollectStateCoroutine.kt, which builds it as PullableSource.Default(config).
package omrecorder;

import android.media.AudioRecord;

/** A microphone that a transport opens, reads from in chunks of readSize() bytes, and closes. */
public interface PullableSource {

    AudioRecordConfig config();

    /** Bytes per read: 50 ms of audio. */
    int readSize();

    /** Opens the microphone and starts recording. */
    AudioRecord open();

    /** Stops and releases the microphone opened by open(), if any. */
    void close();

    final class Default implements PullableSource {
        private final AudioRecordConfig config;
        private AudioRecord audioRecord;

        public Default(AudioRecordConfig config) {
            this.config = config;
        }

        @Override
        public AudioRecordConfig config() {
            return config;
        }

        @Override
        public int readSize() {
            return config.sampleRate() / 20 * config.channels() * config.bitsPerSample() / 8;
        }

        @Override
        public AudioRecord open() {
            int minSize = AudioRecord.getMinBufferSize(config.sampleRate(), config.channelMask(), config.encoding());
            audioRecord = new AudioRecord(config.audioSource(), config.sampleRate(), config.channelMask(),
                    config.encoding(), Math.max(minSize, readSize() * 4));
            audioRecord.startRecording();
            return audioRecord;
        }

        @Override
        public void close() {
            if (audioRecord != null) {
                if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    audioRecord.stop();
                }
                audioRecord.release();
                audioRecord = null;
            }
        }
    }
}
