// Stand-in for the om-recorder library (not served here): the pull transport that reads a source and
// writes what it pulls to an output stream, handing each chunk to a listener. Written from its caller,
// recording/CollectStateCoroutine.kt: PullTransport.Default(source) { chunk -> ... }.
package omrecorder;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

public interface PullTransport {

    /** Pulls until stop() is called, writing each chunk to out; runs on the caller's thread. */
    void start(OutputStream out) throws IOException;

    void stop();

    PullableSource source();

    /** Receives each pulled chunk on the main thread. */
    interface OnAudioChunkPulledListener {
        void onAudioChunkPulled(AudioChunk chunk);
    }

    final class Default implements PullTransport {
        private final PullableSource source;
        private final OnAudioChunkPulledListener listener;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private volatile boolean stopped;

        public Default(PullableSource source, OnAudioChunkPulledListener listener) {
            this.source = source;
            this.listener = listener;
        }

        @Override
        public void start(OutputStream out) throws IOException {
            AudioRecordConfig config = source.config();
            long bytesPerSecond = (long) config.sampleRate() * config.channels() * config.bitsPerSample() / 8;
            byte[] buffer = new byte[source.readSize()];
            long pulled = 0;
            long startNanos = System.nanoTime();
            try {
                AudioRecord audioRecord = source.open();
                while (!stopped) {
                    int read = audioRecord.read(buffer, 0, buffer.length);
                    if (read < 0) {
                        break;
                    }
                    if (read == 0) {
                        continue;
                    }
                    out.write(buffer, 0, read);
                    AudioChunk chunk = new AudioChunk(Arrays.copyOf(buffer, read));
                    mainHandler.post(() -> listener.onAudioChunkPulled(chunk));
                    // A microphone yields audio in real time; a source that returns at once is paced to it.
                    pulled += read;
                    long aheadMillis = pulled * 1000 / bytesPerSecond - (System.nanoTime() - startNanos) / 1000000;
                    if (aheadMillis > 0) {
                        try {
                            Thread.sleep(aheadMillis);
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                            break;
                        }
                    }
                }
            } finally {
                source.close();
            }
        }

        @Override
        public void stop() {
            stopped = true;
        }

        @Override
        public PullableSource source() {
            return source;
        }
    }
}
