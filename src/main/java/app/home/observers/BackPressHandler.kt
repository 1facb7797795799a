/*
 * Acts as an ad-close listener that, on completion, has the home fragment handle a deep link to
 * its own home destination.
 */
package app.home.observers

import ads.AdManager
import com.zensarex.memeairhorn.R
import com.zensarex.memeairhorn.ui.home.HomeFragment

class BackPressHandler(
    private val fragment: HomeFragment
) : AdManager.AdCloseListener {

        override fun onComplete() {
            fragment.handleDeepLink(R.id.homeFragment)
        }
    }
