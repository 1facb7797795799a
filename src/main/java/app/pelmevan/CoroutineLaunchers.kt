package app.pelmevan

import java.util.Locale

/**
 * The time format of the bindings written in Java.
 */
object CoroutineLaunchers {

    /** A time in milliseconds as minutes and seconds, e.g. 75000 gives "01:15". */
    @JvmStatic
    fun formatDuration(millis: Long): String =
        String.format(Locale.US, "%02d:%02d", millis / 60_000, millis / 1000 % 60)
}
