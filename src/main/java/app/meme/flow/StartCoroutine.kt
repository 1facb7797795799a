/*
 * Asks the view model for a NORMAL refresh by sending on refreshRequests.
 */
package app.meme.flow

import com.zensarex.memeairhorn.ui.meme.MemeViewModel

class StartCoroutine(
    private val viewModel: MemeViewModel
) {
    suspend operator fun invoke() {
        viewModel.refreshRequests.send(MemeViewModel.RefreshMode.NORMAL)
    }
}
