/*
 * When the ad closes, the callback passes the fragment's handleDeepLink the action from detail to
 * main.
 */
package detail

import ads.AdManager
import com.zensarex.memeairhorn.R
import com.zensarex.memeairhorn.ui.detail.DetailFragment

class DetailFragmentCallback(private val fragment: DetailFragment) :
    AdManager.AdCloseListener {
    override fun onComplete() {
        fragment.handleDeepLink(R.id.action_detail_to_main)
    }
}
