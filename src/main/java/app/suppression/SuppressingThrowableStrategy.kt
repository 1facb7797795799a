package app.suppression

import throwables.ThrowableStrategy

/**
 * Throwable strategy that supports suppression.
 *
 * On Android SDKs before 19, this strategy hands the throwables to the base strategy.
 */
open class SuppressingThrowableStrategy : ThrowableStrategy() {

  /**
   * Off Android the SDK is unknown (null), so native suppression is used there too.
   */
  final override fun addSuppressed(cause: Throwable, exception: Throwable) {
    val sdkInt = SdkIntHolder.sdkInt
    if (sdkInt == null || sdkInt >= 19) {
      cause.addSuppressed(exception)
    } else {
      super.addSuppressed(cause, exception)
    }
  }

  object SdkIntHolder {
    @JvmField
    val sdkInt: Int? = run {
      val sdkInt = try {
        // Reflection avoids any compile-time Android dependency; any failure yields null.
        Class.forName("android.os.Build\$VERSION").getField("SDK_INT")[null] as? Int
      } catch (ignored: Throwable) {
        null
      }

      // Zero or negative values count as unknown.
      return@run if (sdkInt != null && sdkInt > 0) {
        sdkInt
      } else {
        null
      }
    }
  }
}
