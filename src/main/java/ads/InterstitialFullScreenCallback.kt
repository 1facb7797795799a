/*
 * Ends an AdMob interstitial shown by AdManager. On dismissal or a failed show, it lets the caller
 * continue, clears the shared showing flag and the used ad, and starts loading the next ad through
 * InterstitialLoadListener. A successful show only sets the showing flag.
 */
package ads

import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd

class InterstitialFullScreenCallback(
    private val activity: FragmentActivity, private val closeListener: AdManager.AdCloseListener
) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        // closeListener runs before the shared state is reset and the next load is requested.
        closeListener.onComplete()
        AdManager.interstitialShowing = false
        AdManager.interstitialAd = null

        val adRequest = AdRequest.Builder().build()
        if (AdManager.interstitialAd == null) {
            val callback = InterstitialLoadListener()
            InterstitialAd.load(
                activity,
                "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID",
                adRequest,
                callback
            )

        } else {
            AdManager.interstitialAd = null
        }
    }

    /**
     * Applies the same reset and reload as dismissal, so a failed show still lets the caller
     * continue.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        closeListener.onComplete()
        AdManager.interstitialShowing = false
        AdManager.interstitialAd = null

        val adRequest = AdRequest.Builder().build()
        if (AdManager.interstitialAd == null) {
            val callback = InterstitialLoadListener()
            InterstitialAd.load(
                activity,
                "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID",
                adRequest,
                callback
            )

        } else {
            AdManager.interstitialAd = null
        }
    }

    override fun onAdShowedFullScreenContent() {
        AdManager.interstitialShowing = true
    }
}
