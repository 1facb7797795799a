package rng

/**
 * Random backed by one java.util.Random per thread, for platforms without ThreadLocalRandom.
 */
class JdkRandom : AbstractPlatformRandom() {
    private val implStorage = object : ThreadLocal<java.util.Random>() {
        override fun initialValue(): java.util.Random = java.util.Random()
    }

    override val impl: java.util.Random
        get() = implStorage.get()!!
}
