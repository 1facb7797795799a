// Stand-in for the recorder library behind hf.* (not served here): a pullable source over android.media.AudioRecord.
// Written from its caller, recording/CollectStateCoroutine.kt, which builds it as f_2.a_2(config).
package hf;

import android.media.AudioRecord;

/** A microphone that a transport opens, reads from in chunks of readSize() bytes, and closes. */
public interface f_2 {

    c_2 config();

    /** Bytes per read: 50 ms of audio. */
    int readSize();

    /** Opens the microphone and starts recording. */
    AudioRecord open();

    /** Stops and releases the microphone opened by open(), if any. */
    void close();

    final class a_2 implements f_2 {
        private final c_2 config;
        private AudioRecord audioRecord;

        public a_2(c_2 config) {
            this.config = config;
        }

        @Override
        public c_2 config() {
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
