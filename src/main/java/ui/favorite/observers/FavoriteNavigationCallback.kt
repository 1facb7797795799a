/*
 * When an ad closes, asks the favorites fragment to handle a deep link to its own favourites
 * destination.
 */
package ui.favorite.observers

import com.zensarex.memeairhorn.R
import ads.AdManager
import com.zensarex.memeairhorn.ui.favorite.FavoriteFragment

class FavoriteNavigationCallback(private val fragment: FavoriteFragment) : AdManager.AdCloseListener {
    override fun onComplete() {
        fragment.handleDeepLink(R.id.navigation_favourites)
    }
}
