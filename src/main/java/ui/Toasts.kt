package ui

import android.content.Context

/**
 * Shows the string as a short toast, through ToastUtils (one toast at a time).
 */
fun showToastRes(stringId: Int, context: Context) {
    ToastUtils.showToastRes(stringId, context)
}
