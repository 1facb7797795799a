/*
 * Toggles the current sound's favorite flag. It takes the first value of soundState and, if that
 * value is non-null, writes a copy with isFavorite flipped through soundDao. The scope-taking
 * invoke ignores its scope and delegates here.
 */
package detail

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import com.zensarex.memeairhorn.ui.detail.DetailViewModel
import kotlinx.coroutines.flow.firstOrNull

class FavoriteChangeCoroutine(private val viewModel: DetailViewModel) : suspend (CoroutineScope) -> Unit {
    /** As the bindings launch it: a suspend block of the view model's scope. */
    constructor(viewModel: DetailViewModel, continuation: Continuation<*>?) : this(viewModel)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        viewModel.soundState.firstOrNull()?.apply {
            viewModel.repository.soundDao.update(
                copy(isFavorite = !isFavorite)
            )
        }
    }
}
