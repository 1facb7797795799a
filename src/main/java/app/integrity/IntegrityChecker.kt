/*
 * Runs one text packet through the MTML_INTEGRITY_DETECT model and reports whether a label other
 * than "none" came back, returning false early when m8.a_2.b(this) is true or throws.
 */
package app.integrity

import d8.c_2

/**
 * Classifies text with the MTML_INTEGRITY_DETECT model.
 */
object IntegrityChecker {

    @JvmField
    var suppressErrors = false

    @JvmField
    var reportErrors = false

    /** Returns whether the model's prediction for [packet] is anything other than "none". */
    fun detect(packet: String): Boolean {
        if (m8.a_2.b(this)) return false

        val rep = try {
            m8.a_2.b(this)
        } catch (t: Throwable) {
            m8.a_2.a(this, t)
            return false
        }

        var result: String? = null
        if (!rep) {
            try {
                // The text goes in with one zeroed 30-element float array, and a null result
                // counts as "none".
                val packets = FloatArray(30) { 0f }
                val iclist = arrayOf(packet)
                val results = c_2.f(
                    c_2.a_2.MTML_INTEGRITY_DETECT,
                    arrayOf(packets),
                    iclist
                )
                result = results?.get(0) ?: "none"
            } catch (t: Throwable) {
                // If the call throws and m8.a_2.a returns normally, result stays null, and null !=
                // "none" makes detect return true.
                try {
                    m8.a_2.a(this, t)
                } catch (t2: Throwable) {
                    m8.a_2.a(this, t2)
                    return false
                }
            }
        }

        return try {
            result != "none"
        } catch (t: Throwable) {
            m8.a_2.a(this, t)
            false
        }
    }
}
