// Stand-in for the om-recorder library (not served here): one chunk of PCM pulled from the microphone,
// as the transport hands it to its listener (PullTransport.OnAudioChunkPulledListener).
package omrecorder;

/** 16-bit little-endian PCM bytes. */
public final class AudioChunk {
    private final byte[] bytes;

    public AudioChunk(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] toBytes() {
        return bytes;
    }

    /** The loudest sample, 0 to 32768. */
    public double maxAmplitude() {
        int max = 0;
        for (int i = 0; i + 1 < bytes.length; i += 2) {
            int sample = (short) ((bytes[i] & 0xff) | (bytes[i + 1] << 8));
            max = Math.max(max, Math.abs(sample));
        }
        return max;
    }
}
