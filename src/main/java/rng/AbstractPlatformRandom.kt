package rng

import kotlin.random.Random

/**
 * A Kotlin Random drawing its bits from a java.util.Random given by the subclass.
 */
abstract class AbstractPlatformRandom : Random() {
    abstract val impl: java.util.Random

    // The upper bitCount bits of a random int; zero bits give 0.
    override fun nextBits(bitCount: Int): Int = impl.nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)
}
