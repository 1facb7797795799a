/*
 * Dims the text to half opacity while touched and restores full opacity when the gesture ends. A
 * lift calls the OnAlphaClickListener, while a cancel only restores the opacity.
 */
package com.syderex.baselibrary.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView
import app.alpha.OnAlphaClickListener

class AlphaTextView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    var clickListener: OnAlphaClickListener? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    alpha = 1f
                    clickListener?.onClick(this)
                }

                MotionEvent.ACTION_CANCEL -> {
                    alpha = 1f
                }

                else -> {
                    // Every action other than up or cancel, such as down or move, dims the text.
                    alpha = 0.5f
                }
            }
        }
        // True for all events, down included, keeps the rest of the gesture here instead of the
        // default click handling of the text view.
        return true
    }

    fun setOnAlphaTextListener(onClickView: OnAlphaClickListener) {
        this.clickListener = onClickView
    }
}
