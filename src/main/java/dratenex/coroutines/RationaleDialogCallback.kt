package dratenex.coroutines

import ads.AdManager
import androidx.navigation.ActionOnlyNavDirections
import com.zensarex.memeairhorn.R
import com.zensarex.memeairhorn.ui.edit.DrateNexFragment

/**
 * Callback that runs a navigation action once the ad flow completes.
 */
class RationaleDialogCallback(
    private val fragment: DrateNexFragment
) : AdManager.AdCloseListener {

    /**
     * Builds argument-free directions for action_edit_sound; action_recorder is the destination
     * navigateIfCurrentDestination checks against.
     */
    override fun onComplete() {
        val directions = ActionOnlyNavDirections(R.id.action_edit_sound)
        fragment.navigateIfCurrentDestination(R.id.action_recorder, directions)
    }
}
