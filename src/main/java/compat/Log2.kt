package compat

import android.os.Build

object Log2 {

    /**
     * True when the device runs the given API level or a later one.
     */
    @JvmStatic
    fun isApiAtLeast(level: Int): Boolean = Build.VERSION.SDK_INT >= level
}
