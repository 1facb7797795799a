package app.ui.home

import androidx.constraintlayout.widget.ConstraintLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import kotlin.jvm.internal.Ref

/**
 * Listener for [MaxNativeAdLoader] that fills [adHolder] and swaps the loaded view into
 * [adContainer]. The previous ad held in [adHolder] is destroyed before the new one replaces it.
 */
class AdLoadListener(
    val adHolder: Ref.ObjectRef<MaxAd>,
    val adLoader: MaxNativeAdLoader,
    val adContainer: ConstraintLayout
) : MaxNativeAdListener() {

    override fun onNativeAdLoaded(view: MaxNativeAdView?, ad: MaxAd) {
        // The old ad is destroyed before the holder is overwritten, so only one loaded ad is kept.
        // The first load finds null and skips this.
        this.adHolder.element?.let {
            this.adLoader.destroy(it)
        }

        this.adHolder.element = ad
        // Emptying the container first keeps it to a single ad view.
        this.adContainer.removeAllViews()
        this.adContainer.addView(view)
    }

    override fun onNativeAdClicked(ad: MaxAd) {

    }

    /**
     * Failures change nothing, so the previously shown ad stays in place.
     */
    override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {

    }
}
