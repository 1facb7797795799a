package actions

import com.zensarex.memeairhorn.ui.detail.DetailViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The player's close button: playback ends and the player is left (PauseEvent releases it, shows
 * an interstitial when one is due, then navigates up).
 */
class TogglePlayCoroutine(
    private val viewModel: DetailViewModel,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.mutableEvents.send(DetailViewModel.DetailEvent.PauseEvent)
    }
}
