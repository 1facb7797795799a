package reload

import ads.AdManager

/**
 * Loads the MAX interstitial again after a failed load.
 */
class ReloadRunnable(private val kind: Int) : Runnable {
    override fun run() {
        AdManager.maxInterstitial?.loadAd()
    }
}
