/*
 * Keeps the image square: it measures normally, then sets both dimensions to the measured width,
 * so the height always follows the width; for example, 300 by 120 becomes 300 by 300.
 */
package com.syderex.baselibrary.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class SquareImageView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Set a square layout.
        measuredWidth.also { setMeasuredDimension(it, it) }
    }
}
