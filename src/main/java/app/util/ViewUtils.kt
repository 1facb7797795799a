/*
 * Static helpers exposed to Java through @JvmStatic and @JvmField. One sorts a URL into a numeric
 * resource type by the suffix of its path. One attaches a lambda through the listener setter that
 * matches the view's alpha-feedback widget type. One tests a bit mask. None of the helpers here
 * reads or writes the two public fields.
 */
package app.util

import android.net.Uri
import android.text.TextUtils
import android.view.View
import app.alpha.AlphaLayout
import app.viewutils.ActionClickListener
import app.viewutils.CallbackClickListener
import app.viewutils.FunctionClickListener
import app.viewutils.HandlerClickListener
import app.viewutils.LambdaClickListener
import app.viewutils.ViewActionClickListener
import com.syderex.baselibrary.widgets.AlphaConstraintLayout
import com.syderex.baselibrary.widgets.AlphaImageView
import com.syderex.baselibrary.widgets.AlphaLinearLayout
import com.syderex.baselibrary.widgets.AlphaTextView

class ViewUtils {

    companion object {
        @JvmField
        var lastUpdateTime: Long = 0

        /**
         * Three entries, all false to start.
         */
        @JvmField
        var flags: BooleanArray = BooleanArray(3)

        // 1 = html page, 2 = stylesheet, 3 = script, 4 = anything else (images included)
        @JvmStatic
        fun getResourceType(url: String?): Int {
            // Null or empty input skips parsing and returns 4.
            if (!TextUtils.isEmpty(url)) {
                // Any exception from parsing or matching is swallowed and also gives 4.
                try {
                    // Only the path is tested, so in /page.html?v=2 the query does not hide the
                    // .html suffix.
                    val path = Uri.parse(url).path
                    if (path != null) {
                        // Suffix checks are case-sensitive, so /STYLE.CSS falls through to 4.
                        if (path.endsWith(".css")) {
                            return 2
                        }
                        if (path.endsWith(".js")) {
                            return 3
                        }
                        // A path ending in .html cannot also end in an image suffix, so in effect
                        // only .html gives 1, while .htm and image paths give 4.
                        if (!path.endsWith(".jpg") && !path.endsWith(".gif") && !path.endsWith(".png")
                            && !path.endsWith(".jpeg") && !path.endsWith(".webp") && !path.endsWith(".bmp")
                            && !path.endsWith(".ico") && path.endsWith(".html")
                        ) {
                            return 1
                        }
                    }
                } catch (e: Throwable) {
                }
            }
            return 4
        }

        @JvmStatic
        fun View.setAlphaClickListener(l: (View) -> Unit) {
            // The first matching type check wins, and each alpha widget gets its own wrapper
            // around the same lambda; any other View falls back to a plain click listener.
            if (this is AlphaTextView) setOnAlphaTextListener(FunctionClickListener(l))
            else if (this is AlphaLayout) setOnAlphaLayoutListener(LambdaClickListener(l))
            else if (this is AlphaImageView) setOnAlphaImageListener(ActionClickListener(l))
            else if (this is AlphaLinearLayout) setOnAlphaLayoutListener(HandlerClickListener(l))
            else if (this is AlphaConstraintLayout) setOnAlphaLayoutListener(CallbackClickListener(l))
            else setOnClickListener(ViewActionClickListener(l))
        }

        // True when every bit of mask is set in value.
        @JvmStatic
        fun hasFlags(value: Int, mask: Int): Boolean {
            // For value 0b110 and mask 0b010 the AND is 0b010, so the result is true; a zero mask
            // always gives true.
            return (value and mask) == mask
        }
    }
}
