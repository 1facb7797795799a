/*
 * Frame layout that gives touch feedback by halving its own opacity during a gesture and passes a
 * finished release to an OnAlphaClickListener held in a public field.
 */
package app.alpha

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class AlphaLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    // Dims the layout while it is touched and restores it on release or cancel;
    // a release also notifies the listener.
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            when (event.action) {
                MotionEvent.ACTION_CANCEL -> {
                    super.setAlpha(1F)
                }
                MotionEvent.ACTION_UP -> {
                    super.setAlpha(1F)
                    val listener = onAlphaLayoutListener
                    if (listener != null) {
                        listener.onClick(this)
                    }
                }
                else -> {
                    // Down, move and any other action that is neither cancel nor up set half
                    // opacity.
                    super.setAlpha(.5F)
                }
            }
        }
        // Returning true for every event, ACTION_DOWN included, is what gets the rest of the
        // gesture delivered to this view.
        return true
    }

    @JvmField
    var onAlphaLayoutListener: OnAlphaClickListener? = null

    fun setOnAlphaLayoutListener(onClickView: OnAlphaClickListener) {
        onAlphaLayoutListener = onClickView
    }
}
