package throwables

import java.lang.reflect.Method
import kotlin.random.Random
import rng.JdkRandom

/**
 * Base strategy for what differs between platforms: suppressing throwables and the default
 * source of random numbers. Subclasses override either for newer platforms.
 */
open class ThrowableStrategy {

    /** Throwable.addSuppressed exists from Java 7 (Android 19) on, so it is looked up at run time. */
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        AddSuppressedHolder.method?.invoke(cause, exception)
    }

    open fun createPlatform(): Random = JdkRandom()

    private object AddSuppressedHolder {
        val method: Method? = Throwable::class.java.methods.find {
            it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java
        }
    }
}
