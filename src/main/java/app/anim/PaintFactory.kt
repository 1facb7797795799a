/*
 * Singleton function object returning a new anti-aliased Paint per call.
 */
package app.anim

import android.graphics.Paint

object PaintFactory : () -> Paint {
    override fun invoke(): Paint {
        return Paint(Paint.ANTI_ALIAS_FLAG)
    }
}
