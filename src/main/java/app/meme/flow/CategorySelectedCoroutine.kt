/*
 * Sends a PreviewMeme event for the category into the view model's event channel, with a null name
 * replaced by empty.
 */
package app.meme.flow

import com.zensarex.memeairhorn.ui.meme.MemeViewModel
import model.Category

class CategorySelectedCoroutine(
    private val viewModel: MemeViewModel,
    private val category: Category
) {
    suspend operator fun invoke() {
        viewModel.eventChannel.send(MemeViewModel.UiEvent.PreviewMeme(category.name.orEmpty()))
    }
}
