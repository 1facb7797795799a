package detail

import com.zensarex.memeairhorn.ui.detail.DetailViewModel
import kotlinx.coroutines.flow.update

class ChangeStateSpinnerCoroutine(private val viewModel: DetailViewModel) {
    suspend operator fun invoke() {
        // update retries on contention, so each call flips spinnerOpened exactly once.
        viewModel.mutableUiState.update {
            it.copy(spinnerOpened = !it.spinnerOpened)
        }
    }
}
