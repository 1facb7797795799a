package detail

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.zensarex.memeairhorn.ui.detail.DetailFragment

/**
 * The play button: a touch plays the sound from the start, or pauses it while it plays.
 */
class PlayTouchListener(private val fragment: DetailFragment) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            fragment.togglePlayback(true)
        }
        return true
    }
}
