/*
 * Backs a random generator with the calling thread's ThreadLocalRandom.
 */
package random

import java.util.concurrent.ThreadLocalRandom
import rng.AbstractPlatformRandom
import java.util.Random

class ThreadRandom : AbstractPlatformRandom() {
    override val impl: Random get() {
        return ThreadLocalRandom.current()
    }

    /**
     * origin is inclusive and bound exclusive: nextInt(1, 7) yields 1 to 6.
     */
    override fun nextInt(origin: Int, bound: Int): Int {
        return ThreadLocalRandom.current().nextInt(origin, bound)
    }
}
