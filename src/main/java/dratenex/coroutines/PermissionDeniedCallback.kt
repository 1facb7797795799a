package dratenex.coroutines

import ads.AdManager
import com.zensarex.memeairhorn.R
import com.zensarex.memeairhorn.ui.edit.DrateNexFragment

/**
 * Callback that hands the recorder destination to the fragment once the ad flow completes.
 */
class PermissionDeniedCallback(
    private val fragment: DrateNexFragment
) : AdManager.AdCloseListener {

    /**
     * Runs after the interstitial flow ends and opens action_recorder through handleDeepLink.
     */
    override fun onComplete() {
        fragment.handleDeepLink(R.id.action_recorder)
    }
}
