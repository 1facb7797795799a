package app.util

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * Binding adapters for the images of list rows.
 */
object ImageViews {

    /**
     * Loads the image at url into the view, cropped to fill it, with corners of the given radius
     * in pixels.
     */
    @JvmStatic
    fun loadImage(view: ImageView, url: String?, radius: Float) {
        Glide.with(view).load(url).transform(CenterCrop(), RoundedCorners(maxOf(1, radius.toInt()))).into(view)
    }
}
