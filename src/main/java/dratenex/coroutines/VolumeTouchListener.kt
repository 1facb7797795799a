package dratenex.coroutines

import android.view.View
import com.zensarex.memeairhorn.ui.edit.DrateNexFragment

/**
 * Drags the start thumb: its right edge marks the start of the range.
 */
class VolumeTouchListener(fragment: DrateNexFragment) : ThumbTouchListener(fragment) {

    override fun bounds(thumb: View): Pair<Float, Float> {
        val waveform = fragment.binding.waveformSeekBar
        val end = fragment.binding.endThumb.x - endMargin
        return (waveform.left + waveform.paddingLeft - thumb.width).toFloat() to end - thumb.width
    }
}
