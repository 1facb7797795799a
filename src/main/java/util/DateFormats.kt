package util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateFormats {

    /**
     * The time in milliseconds written with the given SimpleDateFormat pattern, in the default
     * time zone.
     */
    @JvmStatic
    fun formatTimestamp(timeMillis: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.US).format(Date(timeMillis))
}
