/*
 * Resets a SolvaVik's circle, dots and icon to their zero, hidden state when its animation is
 * cancelled.
 */
package app.solvavik

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.zensarex.memeairhorn.widgets.solvavik.SolvaVik

class BangCancelListener(val solvaVik: SolvaVik) : AnimatorListenerAdapter() {
    override fun onAnimationCancel(animation: Animator) {
        solvaVik.circleView.progress = 0.0f
        solvaVik.dotsView.currentProgress = 0.0f
        // The icon view may be null; the safe call then skips its scale reset.
        solvaVik.iconView?.apply {
            scaleX = 0.0f
            scaleY = 0.0f
        }
    }
}
