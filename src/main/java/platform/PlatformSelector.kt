/*
 * Chooses the Random implementation: JdkRandom when the SDK level read by reflection is below 24,
 * and ThreadRandom otherwise.
 */
package platform

import app.suppression.SuppressingThrowableStrategy

import rng.JdkRandom
import kotlin.random.Random

import random.ThreadRandom

open class PlatformSelector : SuppressingThrowableStrategy() {

    final override fun createPlatform(): Random {
        val n = SdkVersion.sdkInt

        // A null level, off Android or non-positive, falls to ThreadRandom; for example, 23 gives
        // JdkRandom and 24 gives ThreadRandom.
        return if (n != null && n < 24) {
            JdkRandom()
        } else {
            ThreadRandom()
        }
    }

    object SdkVersion {
        // Read reflectively so this also works off Android; non-positive values count as unknown
        val sdkInt: Int? = run {
            val value: Int? = try {
                val cls = Class.forName("android.os.Build\$VERSION")
                cls.getField("SDK_INT").get(null) as Int
            } catch (e: Throwable) {
                null
            }
            if (value != null && value > 0) value else null
        }
    }
}
