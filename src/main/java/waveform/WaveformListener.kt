package waveform

import com.zensarex.memeairhorn.widgets.waveform.WaveformSeekBar

/**
 * Told on the main thread when a WaveformSeekBar has read the samples of its audio file.
 */
interface WaveformListener {
    fun onWaveformReady(waveformSeekBar: WaveformSeekBar)
}
