// Stand-in for the om-recorder library (not served here): the WAV recorder. Written from its caller,
// recording/CollectStateCoroutine.kt, which builds it as WavRecorder(transport, file), opens outputStream
// itself, submits recordingTask to executorService, and stops it with stopRecording().
package omrecorder;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** Writes the PCM the transport pulls into file as a WAV file: a 44-byte header whose sizes stopRecording() fills in. */
public final class WavRecorder {
    private static final int HEADER_SIZE = 44;

    private final PullTransport transport;
    public final File file;
    public final ExecutorService executorService = Executors.newSingleThreadExecutor();
    public OutputStream outputStream;
    public final Runnable recordingTask = new Runnable() {
        @Override
        public void run() {
            try {
                outputStream.write(header(0));
                transport.start(outputStream);
            } catch (IOException | RuntimeException error) {
                Log.e("WavRecorder", "recording failed", error);
            }
        }
    };

    public WavRecorder(PullTransport transport, File file) {
        this.transport = transport;
        this.file = file;
    }

    /** Stops pulling, waits for the task to end, closes the stream and writes the final sizes into the header. */
    public void stopRecording() throws IOException {
        transport.stop();
        executorService.shutdown();
        try {
            executorService.awaitTermination(5, TimeUnit.SECONDS);
        } catch (InterruptedException error) {
            Thread.currentThread().interrupt();
        }
        if (outputStream != null) {
            outputStream.close();
        }
        try (RandomAccessFile wav = new RandomAccessFile(file, "rw")) {
            if (wav.length() < HEADER_SIZE) {
                wav.setLength(0);
                wav.write(header(0));
            } else {
                wav.write(header(wav.length() - HEADER_SIZE));
            }
        }
    }

    private byte[] header(long dataSize) {
        AudioRecordConfig config = transport.source().config();
        int channels = config.channels();
        int bits = config.bitsPerSample();
        int rate = config.sampleRate();
        ByteBuffer header = ByteBuffer.allocate(HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt((int) (dataSize + 36)).put("WAVE".getBytes());
        header.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) channels);
        header.putInt(rate).putInt(rate * channels * bits / 8).putShort((short) (channels * bits / 8)).putShort((short) bits);
        header.put("data".getBytes()).putInt((int) dataSize);
        return header.array();
    }
}
