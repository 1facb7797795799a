package detail

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import com.zensarex.memeairhorn.ui.detail.DetailViewModel
import kotlinx.coroutines.flow.update

class ChangeStateSpinnerCoroutine(private val viewModel: DetailViewModel) : suspend (CoroutineScope) -> Unit {
    /** As the bindings launch it: a suspend block of the view model's scope. */
    constructor(viewModel: DetailViewModel, continuation: Continuation<*>?) : this(viewModel)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        // update retries on contention, so each call flips spinnerOpened exactly once.
        viewModel.mutableUiState.update {
            it.copy(spinnerOpened = !it.spinnerOpened)
        }
    }
}
