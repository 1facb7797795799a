/*
 * Acts as an ad close listener: when onComplete is called, it builds the move-and-set action and
 * hands it to the fragment along with nav_sound_detail as the destination to check.
 */
package app.create.coroutines

import ads.AdManager
import androidx.navigation.ActionOnlyNavDirections
import com.zensarex.memeairhorn.R
import com.zensarex.memeairhorn.ui.create.CreateFragment

internal class ConfirmNavigation(private val fragment: CreateFragment) : AdManager.AdCloseListener{
    override fun onComplete() {
        val action = ActionOnlyNavDirections(R.id.action_nav_open_to_nav_move_and_set)
        fragment.navigateIfCurrentDestination(R.id.nav_sound_detail, action)
    }
}
