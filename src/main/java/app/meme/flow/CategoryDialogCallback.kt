/*
 * Ad-close callback that sends the meme screen to home, passing the category name from the
 * PreviewMeme event it holds.
 */
package app.meme.flow

import ads.AdManager
import com.zensarex.memeairhorn.R
import com.zensarex.memeairhorn.ui.meme.MemeFragment
import com.zensarex.memeairhorn.ui.meme.MemeViewModel

class CategoryDialogCallback(val state: MemeViewModel.UiEvent,
                             val fragment: MemeFragment
) : AdManager.AdCloseListener {
    override fun onComplete() {
        // Any UiEvent other than PreviewMeme makes this cast throw ClassCastException.
        val category = (state as MemeViewModel.UiEvent.PreviewMeme).nameCategory
        fragment.navigateIfCurrentDestination(R.id.memeFragment, ActionMemeToHome(category))
    }
}
