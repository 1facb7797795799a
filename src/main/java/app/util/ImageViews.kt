package app.util

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.dispatch.CallbackAdapter
import app.ui.home.NativeAdListener
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import bindings.BindingAdapters
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import kotlin.jvm.internal.Ref

/**
 * Binding adapters for the images of list rows.
 */
object ImageViews {

    /** Shows the drawable in the view (the header icons of the screens). */
    @JvmStatic
    fun bindImage(view: ImageView, drawable: android.graphics.drawable.Drawable?) {
        view.setImageDrawable(drawable)
    }

    /** Puts the view this many pixels below the top of its parent (below the screen's header). */
    @JvmStatic
    fun bindDimension(view: android.view.View, top: Float) {
        (view.layoutParams as? android.view.ViewGroup.MarginLayoutParams)?.let {
            it.topMargin = top.toInt()
            view.layoutParams = it
        }
    }

    /**
     * Loads the image at url into the view, cropped to fill it, with corners of the given radius
     * in pixels.
     */
    @JvmStatic
    fun loadImage(view: ImageView, url: String?, radius: Float) {
        Glide.with(view).load(url).transform(CenterCrop(), RoundedCorners(maxOf(1, radius.toInt()))).into(view)
    }

    /**
     * initNativeAds of an "Ads" row: loads a MAX native ad into this container; its revenue is
     * logged to Firebase.
     */
    @JvmStatic
    fun ConstraintLayout.applyStyle() {
        val adLoader = MaxNativeAdLoader("YOUR_MAX_NATIVE_AD_UNIT_ID", context)
        adLoader.setNativeAdListener(NativeAdListener(Ref.ObjectRef<MaxAd>(), adLoader, this))
        adLoader.setRevenueListener(CallbackAdapter(this, 0))
        adLoader.loadAd()
    }

    /** The name the create screen's binding uses for [BindingAdapters.setImage]. */
    @JvmStatic
    fun setDrawable(view: ImageView, drawable: Drawable?) = BindingAdapters.setImage(view, drawable)
}
