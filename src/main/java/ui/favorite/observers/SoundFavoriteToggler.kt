/*
 * Flips a sound's favourite flag in place, then persists the changed sound through the view
 * model's repository DAO.
 */
package ui.favorite.observers

import model.Sound
import com.zensarex.memeairhorn.ui.favorite.FavoriteViewModel

class SoundFavoriteToggler(
    private val sound: Sound,
    private val viewModel: FavoriteViewModel
) {
    suspend fun toggle() {
        sound.isFavorite = !sound.isFavorite
        viewModel.repository.soundDao.update(sound)
    }
}
