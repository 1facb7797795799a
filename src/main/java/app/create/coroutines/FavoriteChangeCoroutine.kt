/*
 * Toggles a sound's favorite flag by updating the DAO with a copy whose isFavorite is inverted.
 */
package app.create.coroutines

import com.zensarex.memeairhorn.ui.create.CreateViewModel
import model.Sound

private class FavoriteChangeCoroutine(val sound: Sound, val viewModel: CreateViewModel) {
    suspend operator fun invoke() {
        val updateSound = sound.copy(isFavorite = !sound.isFavorite)
        viewModel.soundDao.update(updateSound)
    }
}
