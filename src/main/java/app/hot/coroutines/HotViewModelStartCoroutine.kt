/*
 * Requests a NORMAL refresh through the view model's refresh channel; send may suspend until the
 * channel accepts it.
 */
package app.hot.coroutines

import com.zensarex.memeairhorn.ui.hot.HotViewModel
import com.zensarex.memeairhorn.ui.meme.MemeViewModel

class HotViewModelStartCoroutine(private val viewModel: HotViewModel) {
    suspend operator fun invoke() {
        viewModel.refreshChannel.send(MemeViewModel.RefreshMode.NORMAL)
    }
}
