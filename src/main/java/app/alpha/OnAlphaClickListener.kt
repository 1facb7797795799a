/*
 * Single-method callback; being a fun interface lets Kotlin lambdas implement it.
 */
package app.alpha

import android.view.View

fun interface OnAlphaClickListener {
    fun onClick(view: View)
}
