/*
 * When an ad close listener reports completion, the splash host navigates to the main screen.
 */
package app.splash

import ads.AdManager
import com.zensarex.memeairhorn.ui.splash.SplashFragment

class SplashNavigationCallback(
    private val host: SplashFragment
) : AdManager.AdCloseListener {
    override fun onComplete() {
        host.navigateToMain()
    }
}
