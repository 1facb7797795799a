package detail

import com.zensarex.memeairhorn.ui.detail.DetailViewModel
import kotlinx.coroutines.flow.firstOrNull

class FavoriteChangeCoroutine(private val viewModel: DetailViewModel) {

    suspend operator fun invoke() {
        // Saves a copy with favorite flipped. If no sound is loaded, nothing is written.
        viewModel.soundState.firstOrNull()?.apply {
            viewModel.repository.soundDao.update(
                copy(isFavorite = !isFavorite)
            )
        }
    }
}
