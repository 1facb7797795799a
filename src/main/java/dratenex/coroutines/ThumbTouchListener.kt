package dratenex.coroutines

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.zensarex.memeairhorn.ui.edit.DrateNexFragment
import util.dpToPx

/**
 * Drags a trim thumb sideways over the waveform, between the waveform's edge and the other thumb;
 * the trim range follows the thumbs as WaveformReadyListener reads them.
 */
abstract class ThumbTouchListener(protected val fragment: DrateNexFragment) : View.OnTouchListener {

    private var grabOffset = 0f

    /** The smallest and the largest x the thumb may take. */
    abstract fun bounds(thumb: View): Pair<Float, Float>

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> grabOffset = event.rawX - view.x
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                val (min, max) = bounds(view)
                view.x = (event.rawX - grabOffset).coerceIn(min, maxOf(min, max))
                WaveformReadyListener(fragment).onWaveformReady(fragment.binding.waveformSeekBar)
            }
        }
        return true
    }

    /** The margin between the end thumb and the end of the range. */
    protected val endMargin get() = 7f.dpToPx()
}
