package bindings

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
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

    /**
     * A list keeps this space, in pixels, below its last row; the rows scroll through it.
     */
    @JvmStatic
    fun setDimension(view: RecyclerView, padding: Float) {
        view.clipToPadding = false
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, padding.toInt())
    }
}
