/*
 * Singleton function object returning a new, empty AnimatorSet per call.
 */
package app.anim

import android.animation.AnimatorSet

object AnimatorSetFactory : () -> AnimatorSet {
    override fun invoke(): AnimatorSet {
        return AnimatorSet()
    }
}
