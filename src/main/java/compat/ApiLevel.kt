package compat

import android.os.Build

object ApiLevel {

    /**
     * True when the device runs the given API level or a later one.
     */
    @JvmStatic
    fun isApiAtLeast(level: Int): Boolean = Build.VERSION.SDK_INT >= level
}
