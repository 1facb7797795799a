package dratenex.coroutines

import android.view.View
import com.zensarex.memeairhorn.ui.edit.DrateNexFragment

/**
 * Drags the end thumb: its left edge, less a small margin, marks the end of the range.
 */
class PitchTouchListener(fragment: DrateNexFragment) : ThumbTouchListener(fragment) {

    override fun bounds(thumb: View): Pair<Float, Float> {
        val waveform = fragment.binding.waveformSeekBar
        val start = fragment.binding.startThumb.let { it.x + it.width }
        return start + endMargin to waveform.right - waveform.paddingRight + endMargin
    }
}
