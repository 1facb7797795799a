/*
 * Records the result of an AdMob interstitial load in AdManager and clears its loading flag on
 * either outcome, so a later showAdMobInterstitial can either use the ad or start a new load.
 */
package ads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialLoadListener : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        AdManager.interstitialAd = null
        AdManager.interstitialLoading = false
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        AdManager.interstitialAd = interstitialAd
        AdManager.interstitialLoading = false
    }
}
