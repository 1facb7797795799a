/*
 * Sends a preview event with the category's name, empty if null, through the view model's _event.
 */
package app.category.coroutines

import com.zensarex.memeairhorn.ui.category.CategoryViewModel
import model.Category

internal object CategorySelectionSendCoroutine {

    suspend fun send(viewModel: CategoryViewModel, item: Category){
        viewModel._event.send(CategoryViewModel.UiEvent.PreviewSound(item.name.orEmpty()))
    }
}
