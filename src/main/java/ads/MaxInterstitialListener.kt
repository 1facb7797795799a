/*
 * Tracks MAX interstitial events for one show request from AdManager.showAppLovinInterstitial. It
 * keeps AdManager's showing flag and retry count current, logs AppsFlyer events, and calls the
 * caller's closeListener once the ad is hidden or fails to display.
 */
package ads

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.appsflyer.AppsFlyerLib
import reload.ReloadRunnable
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow

class MaxInterstitialListener(
    private val activity: FragmentActivity,
    private val closeListener: AdManager.AdCloseListener
) : MaxAdListener {

    override fun onAdLoaded(maxAd: MaxAd) {
        AppsFlyerLib.getInstance()
            .logEvent(activity, "af_inters_api_called", null, EventRequestListener())
        // A successful load resets the backoff counted in onAdLoadFailed.
        AdManager.interstitialRetryCount = 0
    }

    override fun onAdLoadFailed(s: String, maxError: MaxError) {
        AdManager.interstitialShowing = false

        // The count lives in AdManager, so it keeps growing across listener instances: failures 1,
        // 2 and 3 wait 2, 4 and 8 s until a load succeeds.
        AdManager.interstitialRetryCount++
        // Exponential backoff, capped at 64 seconds
        val retryDelay = TimeUnit.SECONDS.toMillis(
            2.0.pow(min(6, AdManager.interstitialRetryCount)).toLong()
        )
        Handler(Looper.myLooper()!!).postDelayed(
            ReloadRunnable(5), retryDelay
        )
    }

    override fun onAdDisplayed(maxAd: MaxAd) {
        AdManager.interstitialShowing = true

        AppsFlyerLib.getInstance()
            .logEvent(activity, "af_inters_api_displayed", null, EventRequestListener())
    }

    override fun onAdHidden(maxAd: MaxAd) {
        AdManager.interstitialShowing = false

        // The next ad is requested before the caller continues, so loading overlaps with the app
        // moving on.
        AdManager.maxInterstitial?.loadAd()
        closeListener.onComplete()
    }

    override fun onAdClicked(maxAd: MaxAd) {}

    override fun onAdDisplayFailed(maxAd: MaxAd, maxError: MaxError) {
        AdManager.interstitialShowing = false

        AdManager.maxInterstitial?.loadAd()
        closeListener.onComplete()
    }
}
