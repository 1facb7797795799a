package audio

import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.abs
import kotlin.math.pow

/**
 * Reads an MP3 (MPEG audio Layer III) or a 16-bit PCM WAV file, and cuts a range of it into a new
 * file of the same format. Ranges are counted in frames of 1024 samples.
 */
class AudioCutter private constructor(private val data: ByteArray) {

    var sampleRate = 0
        private set

    /**
     * The loudness of each frame of the input, 0 to 1: MP3 frames from their global gains, WAV
     * blocks of 1024 samples from their peaks.
     */
    var frameLevels = FloatArray(0)
        private set

    private val isWav = data.size >= 12 && text(0) == "RIFF" && text(8) == "WAVE"

    // MP3: the audio frames, each a byte range of data
    private val frameOffsets = ArrayList<Int>()
    private val frameSizes = ArrayList<Int>()
    private var samplesPerFrame = 0

    // WAV: the sample data and its layout
    private var dataOffset = 0
    private var dataSize = 0
    private var channels = 0
    private var blockAlign = 0

    init {
        if (isWav) readWav() else readMp3()
    }

    /**
     * Writes the frames startFrame until startFrame + numFrames (1024 samples each) to out. An MP3
     * keeps every whole MP3 frame that covers the range.
     */
    fun cut(out: File, startFrame: Int, numFrames: Int) {
        val firstSample = startFrame.toLong() * FRAME_SAMPLES
        val endSample = (startFrame.toLong() + numFrames) * FRAME_SAMPLES
        if (isWav) {
            val totalSamples = (dataSize / blockAlign).toLong()
            val from = firstSample.coerceIn(0, totalSamples)
            val to = endSample.coerceIn(from, totalSamples)
            if (to <= from) throw IOException("nothing to cut")
            val size = ((to - from) * blockAlign).toInt()
            out.outputStream().use {
                it.write(wavHeader(size))
                it.write(data, dataOffset + (from * blockAlign).toInt(), size)
            }
        } else {
            val from = (firstSample / samplesPerFrame).toInt().coerceIn(0, frameOffsets.size)
            val to = ((endSample + samplesPerFrame - 1) / samplesPerFrame).toInt().coerceIn(from, frameOffsets.size)
            if (to <= from) throw IOException("nothing to cut")
            out.outputStream().use {
                for (i in from until to) it.write(data, frameOffsets[i], frameSizes[i])
            }
        }
    }

    private fun readWav() {
        var pos = 12
        var formatFound = false
        while (pos + 8 <= data.size) {
            val id = text(pos)
            val size = int32(pos + 4)
            val body = pos + 8
            if (id == "fmt ") {
                val format = int16(body)
                channels = int16(body + 2)
                sampleRate = int32(body + 4)
                blockAlign = int16(body + 12)
                val bits = int16(body + 14)
                if ((format != 1 && format != 0xFFFE) || bits != 16 || blockAlign != channels * 2) {
                    throw IOException("not a 16-bit PCM WAV file")
                }
                formatFound = true
            } else if (id == "data") {
                if (!formatFound) throw IOException("WAV data before its format")
                dataOffset = body
                val available = data.size - body
                dataSize = (if (size < 0 || size > available) available else size) / blockAlign * blockAlign
                break
            }
            if (size < 0) break
            pos = body + size + (size and 1)
        }
        if (!formatFound || dataOffset == 0) throw IOException("no WAV sample data")
        val shorts = ByteBuffer.wrap(data, dataOffset, dataSize).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
        val blockValues = FRAME_SAMPLES * channels
        frameLevels = levels(DoubleArray((shorts.remaining() + blockValues - 1) / blockValues) { block ->
            var peak = 0
            val end = minOf((block + 1) * blockValues, shorts.limit())
            for (i in block * blockValues until end) peak = maxOf(peak, abs(shorts.get(i).toInt()))
            peak.toDouble()
        })
    }

    private fun readMp3() {
        var pos = 0
        // ID3v2 tags ahead of the audio
        while (pos + 10 <= data.size && text(pos, 3) == "ID3") {
            val size = (data[pos + 6].toInt() and 0x7F shl 21) or (data[pos + 7].toInt() and 0x7F shl 14) or
                (data[pos + 8].toInt() and 0x7F shl 7) or (data[pos + 9].toInt() and 0x7F)
            val footer = if (data[pos + 5].toInt() and 0x10 != 0) 10 else 0
            pos += 10 + size + footer
        }
        val gains = ArrayList<Int>()
        while (pos + 4 <= data.size) {
            val header = Header.read(data, pos)
            // A header counts only when its frame fits and the next one (if any) follows it, so
            // stray sync bytes in a tag or at the end are skipped.
            if (header == null || pos + header.frameSize > data.size ||
                (frameOffsets.isEmpty() && pos + header.frameSize + 4 <= data.size &&
                    Header.read(data, pos + header.frameSize) == null)
            ) {
                pos++
                continue
            }
            if (frameOffsets.isEmpty()) {
                sampleRate = header.sampleRate
                samplesPerFrame = header.samplesPerFrame
            }
            // The Xing/Info frame of a VBR or LAME file carries no audio
            val tag = text(pos + 4 + header.sideInfoSize)
            if (!(frameOffsets.isEmpty() && (tag == "Xing" || tag == "Info"))) {
                frameOffsets.add(pos)
                frameSizes.add(header.frameSize)
                gains.add(header.gain(data, pos))
            }
            pos += header.frameSize
        }
        if (frameOffsets.isEmpty()) throw IOException("no MP3 frames")
        // the global gain steps the amplitude by 2^(1/4)
        frameLevels = levels(DoubleArray(gains.size) { if (gains[it] == 0) 0.0 else 2.0.pow(gains[it] / 4.0) })
    }

    /**
     * Amplitudes scaled to 0 to 1, against the loudest but the top 2 % (onsets and clicks).
     */
    private fun levels(amplitudes: DoubleArray): FloatArray {
        val top = amplitudes.sorted().let { if (it.isEmpty()) 0.0 else it[(it.size - 1) * 98 / 100] }
        return FloatArray(amplitudes.size) { if (top <= 0.0) 0f else minOf(1.0, amplitudes[it] / top).toFloat() }
    }

    private fun wavHeader(size: Int): ByteArray = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).apply {
        put("RIFF".toByteArray()).putInt(36 + size).put("WAVE".toByteArray())
        put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(channels.toShort())
        putInt(sampleRate).putInt(sampleRate * blockAlign).putShort(blockAlign.toShort()).putShort(16)
        put("data".toByteArray()).putInt(size)
    }.array()

    private fun text(pos: Int, length: Int = 4): String =
        if (pos + length > data.size) "" else String(data, pos, length, Charsets.ISO_8859_1)

    private fun int16(pos: Int): Int = (data[pos].toInt() and 0xFF) or (data[pos + 1].toInt() and 0xFF shl 8)

    private fun int32(pos: Int): Int = int16(pos) or (int16(pos + 2) shl 16)

    /**
     * An MPEG audio Layer III frame header.
     */
    private class Header(val mpeg1: Boolean, val sampleRate: Int, val frameSize: Int, val mono: Boolean, val crc: Boolean) {

        val samplesPerFrame = if (mpeg1) 1152 else 576

        val sideInfoSize = if (mpeg1) (if (mono) 17 else 32) else (if (mono) 9 else 17)

        /**
         * The largest global gain of the frame's granules and channels, 0 for those without
         * coded data (silence).
         */
        fun gain(data: ByteArray, pos: Int): Int {
            var bit = (pos + 4 + (if (crc) 2 else 0)) * 8
            fun bits(count: Int): Int {
                var value = 0
                for (i in 0 until count) {
                    val byte = bit / 8
                    value = value shl 1 or (if (byte < data.size) data[byte].toInt() shr (7 - bit % 8) and 1 else 0)
                    bit++
                }
                return value
            }
            val channels = if (mono) 1 else 2
            // main_data_begin, private bits and, in MPEG-1, the scale factor selection
            bit += if (mpeg1) 9 + (if (mono) 5 else 3) + 4 * channels else 8 + channels
            var gain = 0
            repeat((if (mpeg1) 2 else 1) * channels) {
                val length = bits(12)
                bits(9)
                val globalGain = bits(8)
                if (length > 0) gain = maxOf(gain, globalGain)
                // the rest of the granule's side info
                bit += if (mpeg1) 4 + 1 + 22 + 3 else 9 + 1 + 22 + 2
            }
            return gain
        }

        companion object {
            private val BITRATES_MPEG1 = intArrayOf(0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320)
            private val BITRATES_MPEG2 = intArrayOf(0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160)
            private val SAMPLE_RATES = intArrayOf(44100, 48000, 32000)

            fun read(data: ByteArray, pos: Int): Header? {
                if (pos + 4 > data.size) return null
                val b1 = data[pos + 1].toInt() and 0xFF
                val b2 = data[pos + 2].toInt() and 0xFF
                val b3 = data[pos + 3].toInt() and 0xFF
                if (data[pos].toInt() and 0xFF != 0xFF || b1 and 0xE0 != 0xE0) return null
                val version = b1 shr 3 and 3
                val layer = b1 shr 1 and 3
                val bitrateIndex = b2 shr 4
                val rateIndex = b2 shr 2 and 3
                if (version == 1 || layer != 1 || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) return null
                val mpeg1 = version == 3
                val sampleRate = SAMPLE_RATES[rateIndex] shr (if (mpeg1) 0 else if (version == 2) 1 else 2)
                val bitrate = (if (mpeg1) BITRATES_MPEG1 else BITRATES_MPEG2)[bitrateIndex] * 1000
                val frameSize = (if (mpeg1) 144 else 72) * bitrate / sampleRate + (b2 shr 1 and 1)
                return Header(mpeg1, sampleRate, frameSize, b3 shr 6 == 3, b1 and 1 == 0)
            }
        }
    }

    companion object {
        const val FRAME_SAMPLES = 1024

        @JvmStatic
        fun open(path: String): AudioCutter = AudioCutter(File(path).readBytes())
    }
}
