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
class NativeAdListener(
    val adHolder: Ref.ObjectRef<MaxAd>,
    val adLoader: MaxNativeAdLoader,
    val adContainer: ConstraintLayout
) : MaxNativeAdListener() {

    override fun onNativeAdLoaded(view: MaxNativeAdView?, ad: MaxAd) {
        // The first load finds an empty holder. Later loads destroy the old ad before the new one
        // replaces it.
        this.adHolder.element?.let {
            this.adLoader.destroy(it)
        }

        this.adHolder.element = ad
        // Clearing first means the container only ever holds the newest ad view.
        this.adContainer.removeAllViews()
        this.adContainer.addView(view)
    }

    override fun onNativeAdClicked(ad: MaxAd) {

    }

    /**
     * A failed load leaves the holder and the container as they were.
     */
    override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {

    }
}
