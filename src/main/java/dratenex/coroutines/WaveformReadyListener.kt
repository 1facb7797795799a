/*
 * Once the waveform is ready, the screen x positions of the start and end thumbs are turned into
 * seek-bar progress values. These values become the view model's trim range.
 */
package dratenex.coroutines

import com.zensarex.memeairhorn.ui.edit.DrateNexFragment
import com.zensarex.memeairhorn.widgets.waveform.WaveformSeekBar
import util.dpToPx
import waveform.WaveformListener

/**
 * Waveform ready listener that initializes the trim slider range.
 */
class WaveformReadyListener(
    private val fragment: DrateNexFragment
) : WaveformListener {

    override fun onWaveformReady(waveformSeekBar: WaveformSeekBar) {
        // A width of zero means the thumbs have no layout yet, and in that case the range is left
        // unchanged.
        if (fragment.binding.startThumb.width > 0) {
            val seekStart = fragment.binding.waveformSeekBar
                .progressForPosition(fragment.binding.startThumb.x, fragment.binding.startThumb.width)
            // Before conversion, the end thumb's x is shifted left by its own width plus 7 dp.
            val seekEnd = fragment.binding.waveformSeekBar
                .progressForPosition(
                    fragment.binding.endThumb.x - fragment.binding.endThumb.width - 7f.dpToPx(),
                    fragment.binding.endThumb.width
                )

            fragment.viewModel.setTrimRange(seekStart, seekEnd)
        }
    }
}
