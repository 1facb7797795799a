package runnables

import ads.AdManager
import android.app.Activity
import android.view.ViewGroup

/**
 * Loads the banner of AdManager again after a failed load.
 */
class BannerRetryRunnable(
    private val kind: Int,
    private val activity: Activity,
    private val container: ViewGroup
) : Runnable {
    override fun run() {
        AdManager.bannerAd?.loadAd()
    }
}
