/*
 * Helpers for the navigation bar height and for short toasts. The height comes from the system
 * navigation_bar_height dimension, rescaled to system density when needed. Both toast methods
 * share lastToast: below API 30 a toast that has a view is reused by changing its text, while from
 * API 30 a new toast is made on each call.
 */
package ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.os.Build
import android.widget.Toast

import compat.ApiLevel

object ToastUtils {

    /**
     * Most recent toast, shared by both show methods; it is only reused below API 30.
     */
    @JvmField
    var lastToast: Toast? = null

    @JvmStatic
    fun getNavigationBarHeight(context: Context): Int {
        try {
            val resources = Resources.getSystem()
            val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            // An id of zero means the dimension was not found, so the method returns 0.
            if (resourceId > 0) {
                val height = context.resources.getDimensionPixelSize(resourceId)
                // System-resolved value; height is the same id resolved through the app's
                // resources, whose density may differ.
                var barHeight = resources.getDimensionPixelSize(resourceId)
                // Rescale the app-density height to the system density and round it
                if (barHeight < height || ApiLevel.isApiAtLeast(Build.VERSION_CODES.Q) &&
                    "navigation_bar_height" != "status_bar_height"
                ) {
                    // Always reached from API 29, since the two literals never match; below that,
                    // only when the system value is smaller than the app's.
                    val densityDpi: Float =
                        context.resources.displayMetrics.density
                    val systemDensityDpi: Float =
                        Resources.getSystem().displayMetrics.density
                    var notchHeight: Float = height * systemDensityDpi / densityDpi
                    // Rounds half away from zero; for example, 96 * 2.0 / 3.0 = 64.0 gives 64.5
                    // and then 64, and 63.6 gives 64.1 and then 64.
                    notchHeight = if (notchHeight >= 0) notchHeight + 0.5f else notchHeight - 0.5f
                    barHeight = notchHeight.toInt()
                }
                return barHeight
            }
        } catch (e: Resources.NotFoundException) {
        }
        return 0
    }

    @SuppressLint("ShowToast")
    @Suppress("DEPRECATION") // Toast.view is deprecated
    @JvmStatic
    fun showToastRes(stringId: Int, context: Context) {
        val text = context.getString(stringId)
        // From API 30 a fresh toast is made every time instead of reusing lastToast.
        if (ApiLevel.isApiAtLeast(Build.VERSION_CODES.R)) {
            lastToast = Toast.makeText(context, text, Toast.LENGTH_SHORT)
        } else {
            val toast = lastToast
            lastToast = if (toast == null) {
                Toast.makeText(context, text, Toast.LENGTH_SHORT)
            } else {
                // Only a toast that still has a view is reused; one without a view is replaced.
                if (toast.view == null) {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT)
                } else {
                    toast.setText(text)
                    toast
                }
            }
        }
        lastToast?.show()
    }


    /**
     * Same flow as showToastRes, but it takes the text directly and still updates the shared
     * lastToast.
     */
    @SuppressLint("ShowToast")
    @Suppress("DEPRECATION") // Toast.view is deprecated
    @JvmStatic
    fun showToast(context: ContextWrapper, text: String) {
        if (ApiLevel.isApiAtLeast(Build.VERSION_CODES.R)) {
            lastToast = Toast.makeText(context, text, Toast.LENGTH_SHORT)
        } else {
            val toast = lastToast
            lastToast = if (toast == null) {
                Toast.makeText(context, text, Toast.LENGTH_SHORT)
            } else {
                if (toast.view == null) {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT)
                } else {
                    toast.setText(text)
                    toast
                }
            }
        }
        lastToast?.show()
    }
}
