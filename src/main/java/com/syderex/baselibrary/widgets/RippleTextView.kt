/*
 * Each call to setOnClickListener, null included, first hands the view and its current background
 * to FileUtils.applyRipple, then stores the listener normally.
 */
package com.syderex.baselibrary.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import helpers.FileUtils

class RippleTextView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    override fun setOnClickListener(listener: View.OnClickListener?) {
        FileUtils.applyRipple(context, this, background)
        super.setOnClickListener(listener)
    }
}
