/*
 * Turns a permission result into splash navigation, going to the main screen either directly or
 * only after an ad.
 */
package app.splash

import ads.AdManager
import androidx.fragment.app.FragmentActivity
import com.zensarex.memeairhorn.App
import com.zensarex.memeairhorn.ui.splash.SplashFragment

class SplashPermissionCallback(
    private val host: SplashFragment,
    private val fragment: FragmentActivity
) : App.ResultCallback {
    override fun onResult(granted: Boolean) {
        if (granted) {
            host.navigateToMain()
        } else {
            // On refusal, navigation waits until the interstitial reports completion through this
            // listener.
            AdManager.showAppLovinInterstitial(
                fragment,
                SplashNavigationCallback(host)
            )
        }
    }
}
