/*
 * Manages app-wide ad state: a MAX banner and an interstitial flow that tries MAX first and falls
 * back to AdMob. Screen actions enter through show, handleOnBack and handleOnComplete, which apply
 * a counter check from InterstitialAttempts before reaching showAppLovinInterstitial. The listener
 * classes in this package write their results back into the shared fields here. Callers continue
 * through their AdCloseListener, either at once or from the ad callbacks once the shown ad closes
 * or fails.
 */
package ads

import app.dispatch.CallbackAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.appsflyer.AppsFlyerLib
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import runnables.BannerRetryRunnable
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow

object AdManager {

    /**
     * Set by InterstitialLoadListener and cleared after each show or failed show, because an AdMob
     * interstitial can be shown only once.
     */
    var interstitialAd: InterstitialAd? = null
    var maxInterstitial: MaxInterstitialAd? = null
    /**
     * Keeps repeated shows from starting duplicate AdMob loads; InterstitialLoadListener clears it
     * on success and on failure.
     */
    var interstitialLoading = false

    /**
     * Counts consecutive failed loads to set the backoff delay; a successful load resets it to
     * zero.
     */
    var bannerRetryCount = 0
    var interstitialRetryCount = 0
    var interstitialShowing = false

    interface AdCloseListener {
        fun onComplete()
    }

    /** The recorder's name for an [AdCloseListener]. */
    interface OnCompleteListener : AdCloseListener

    /**
     * Starts an AdMob load only when no ad is held, and the result arrives later in
     * InterstitialLoadListener; if an ad is already held, it is dropped and no load starts.
     */
    fun loadInterstitial(activity: FragmentActivity) {
        val adRequest = AdRequest.Builder().build()

        if (interstitialAd == null) {
            val callback = InterstitialLoadListener()
            InterstitialAd.load(
                activity,
                "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID",
                adRequest,
                callback
            )
        } else {
            interstitialAd = null
        }
    }

    // ---------- Banner ----------
    @SuppressLint("StaticFieldLeak")
    var bannerAd: MaxAdView? = null

    /**
     * Each call builds a new banner view and adds it to container, then starts loading with
     * auto-refresh.
     */
    fun loadBanner(activity: Activity, container: ViewGroup) {
        bannerAd = MaxAdView("YOUR_MAX_BANNER_AD_UNIT_ID", activity).apply {
            setListener(object : MaxAdViewAdListener {
                override fun onAdLoaded(ad: MaxAd) {
                    bannerRetryCount = 0
                    bannerAd?.visibility = View.VISIBLE
                }

                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    // For example, the first failure waits 2 s (2000 ms) and the third waits 8 s;
                    // the sixth and later failures all wait 64 s.
                    bannerRetryCount++
                    // Exponential backoff, capped at 64 seconds
                    val retryDelay =
                        TimeUnit.SECONDS.toMillis(
                            2.0.pow(min(6, bannerRetryCount)).toLong()
                        )
                    // The retry is posted to this thread's Looper, and the !! throws if the thread
                    // has none.
                    Handler(Looper.myLooper()!!).postDelayed(
                        BannerRetryRunnable(11, activity, container),
                        retryDelay
                    )
                }

                override fun onAdDisplayed(ad: MaxAd) {}
                override fun onAdHidden(ad: MaxAd) {}
                override fun onAdClicked(ad: MaxAd) {}

                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}

                override fun onAdExpanded(ad: MaxAd) {}
                override fun onAdCollapsed(ad: MaxAd) {}
            })
        }

        bannerAd?.setRevenueListener(
            CallbackAdapter(activity, 24)
        )

        // LayoutParams sizes are in pixels, so the banner is 150 px tall at every screen density.
        val heightPx = 150
        bannerAd?.setLayoutParams(
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                heightPx
            )
        )

        bannerAd?.setExtraParameter("adaptive_banner", "false")
        container.addView(bannerAd)
        bannerAd?.loadAd()
        bannerAd?.startAutoRefresh()
    }

    // ---------- Interstitial Flow ----------
    fun maybeShowInterstitial(activity: FragmentActivity, closeListener: AdCloseListener) {
        // An ad is tried only when next returns a multiple of 3: 3 or 6 goes to
        // showAppLovinInterstitial, while 4 or 5 continues at once. next is read before record
        // runs for this call.
        if (InterstitialAttempts.next(activity) % 3 == 0) {
            showAppLovinInterstitial(activity, closeListener)
        } else {
            closeListener.onComplete()
        }
        InterstitialAttempts.record(activity)
    }

    fun maybeShowInterstitialFallback(activity: FragmentActivity, closeListener: AdCloseListener) {
        if (InterstitialAttempts.next(activity) % 3 == 0) {
            showAppLovinInterstitial(activity, closeListener)
        } else {
            closeListener.onComplete()
        }
        InterstitialAttempts.record(activity)
    }

    /** A sound opened from the create screen: the counted interstitial, then closeListener. */
    fun show(activity: FragmentActivity, closeListener: AdCloseListener) =
        maybeShowInterstitialFallback(activity, closeListener)

    /** Leaving the recorder: the counted interstitial, then listener. */
    fun handleOnBack(activity: FragmentActivity, listener: OnCompleteListener) =
        maybeShowInterstitial(activity, listener)

    /** Ending a recording (discarded or handed back to the editor): the counted interstitial, then listener. */
    fun handleOnComplete(activity: FragmentActivity, listener: OnCompleteListener) =
        maybeShowInterstitialFallback(activity, listener)

    /**
     * With an ad held, the new callback is bound to this closeListener and runs it when the ad is
     * dismissed or fails to show. With no ad held, the caller continues at once and a load starts
     * unless one is already running.
     */
    fun showAdMobInterstitial(activity: FragmentActivity, closeListener: AdCloseListener) {
        if (interstitialAd != null) {
            interstitialAd!!.fullScreenContentCallback =
                InterstitialFullScreenCallback(activity, closeListener)
            interstitialAd?.show(activity)
        } else {
            closeListener.onComplete()
            if (!interstitialLoading && interstitialAd == null) {
                interstitialLoading = true
                loadInterstitial(activity)
            }
        }
    }

    fun showAppLovinInterstitial(activity: FragmentActivity, closeListener: AdCloseListener) {
        AppsFlyerLib.getInstance().logEvent(
            activity,
            "af_inters_api_eligible",
            null,
            EventRequestListener()
        )
        if (maxInterstitial != null) {
            // Listeners are replaced on every call, so MAX callbacks reach this closeListener and
            // not one from an earlier show.
            maxInterstitial!!.setListener(MaxInterstitialListener(activity, closeListener))
            maxInterstitial!!.setRevenueListener(
                CallbackAdapter(
                    activity,
                    24
                )
            )

            // A MAX ad that exists but is not ready falls back to AdMob, the same as when none
            // exists.
            if (maxInterstitial!!.isReady) {
                maxInterstitial!!.showAd()
            } else {
                showAdMobInterstitial(activity, closeListener)
            }
        } else {
            showAdMobInterstitial(activity, closeListener)
        }
    }
}
