package actions

import com.zensarex.memeairhorn.ui.detail.DetailViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlin.coroutines.Continuation

/**
 * The loop button: turns looping on or off (CompletionListener plays the sound again while it is
 * on).
 */
class ChangeTimerCoroutine(
    private val viewModel: DetailViewModel,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.mutableUiState.update { it.copy(loop = !it.loop) }
    }
}
