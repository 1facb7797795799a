package helpers

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.util.TypedValue
import android.view.View

object FileUtils {

    /**
     * Gives a clickable view the theme's touch ripple over its background (a view without a
     * background gets an unbounded ripple). A background that is already a ripple stays as it is.
     */
    @JvmStatic
    fun applyRipple(context: Context, view: View, background: Drawable?) {
        if (background is RippleDrawable) return
        val highlight = TypedValue()
        context.theme.resolveAttribute(android.R.attr.colorControlHighlight, highlight, true)
        view.background = RippleDrawable(ColorStateList.valueOf(highlight.data), background, null)
    }
}
