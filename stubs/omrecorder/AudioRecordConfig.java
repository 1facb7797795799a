// Stand-in for the om-recorder library (not served here): its audio-record config.
// Written from its caller, recording/CollectStateCoroutine.kt, which takes the default one as
// AudioRecordConfig.Default().
package omrecorder;

import android.media.AudioFormat;
import android.media.MediaRecorder;

/** How the microphone is opened: input source, sample rate, channel mask and PCM encoding. */
public interface AudioRecordConfig {

    int audioSource();

    int sampleRate();

    int channelMask();

    int encoding();

    int channels();

    int bitsPerSample();

    /** The microphone at 44.1 kHz, mono, 16-bit PCM. */
    final class Default implements AudioRecordConfig {

        @Override
        public int audioSource() {
            return MediaRecorder.AudioSource.MIC;
        }

        @Override
        public int sampleRate() {
            return 44100;
        }

        @Override
        public int channelMask() {
            return AudioFormat.CHANNEL_IN_MONO;
        }

        @Override
        public int encoding() {
            return AudioFormat.ENCODING_PCM_16BIT;
        }

        @Override
        public int channels() {
            return 1;
        }

        @Override
        public int bitsPerSample() {
            return 16;
        }
    }
}
