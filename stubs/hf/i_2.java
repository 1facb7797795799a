// Stand-in for the recorder library behind hf.* (not served here): the WAV recorder. Written from its caller,
// recording/CollectStateCoroutine.kt, which builds it as i_2(transport, file), opens the output stream into d
// itself, submits task e to executor c, and stops it with a().
package hf;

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

/** Writes the PCM the transport pulls into file b as a WAV file: a 44-byte header whose sizes a() fills in. */
public final class i_2 {
    private static final int HEADER_SIZE = 44;

    private final e_2 transport;
    public final File b;
    public final ExecutorService c = Executors.newSingleThreadExecutor();
    public OutputStream d;
    public final Runnable e = new Runnable() {
        @Override
        public void run() {
            try {
                d.write(header(0));
                transport.start(d);
            } catch (IOException | RuntimeException error) {
                Log.e("WavRecorder", "recording failed", error);
            }
        }
    };

    public i_2(e_2 transport, File file) {
        this.transport = transport;
        this.b = file;
    }

    /** Stops pulling, waits for the task to end, closes the stream and writes the final sizes into the header. */
    public void a() throws IOException {
        transport.stop();
        c.shutdown();
        try {
            c.awaitTermination(5, TimeUnit.SECONDS);
        } catch (InterruptedException error) {
            Thread.currentThread().interrupt();
        }
        if (d != null) {
            d.close();
        }
        try (RandomAccessFile wav = new RandomAccessFile(b, "rw")) {
            if (wav.length() < HEADER_SIZE) {
                wav.setLength(0);
                wav.write(header(0));
            } else {
                wav.write(header(wav.length() - HEADER_SIZE));
            }
        }
    }

    private byte[] header(long dataSize) {
        c_2 config = transport.source().config();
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
