package bindings

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * The binding adapters that the layouts' bindings call.
 */
object BindingAdapters {

    @JvmStatic
    fun setImage(view: ImageView, drawable: Drawable?) {
        view.setImageDrawable(drawable)
    }

    /**
     * The refresh spinner comes down to this offset, in pixels, below the top of the list.
     */
    @JvmStatic
    fun setDimension(view: SwipeRefreshLayout, offset: Float) {
        view.setProgressViewEndTarget(false, offset.toInt())
    }
}
