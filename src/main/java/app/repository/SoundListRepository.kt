package app.repository

import app.db.SoundDao
import model.Sound
import kotlinx.coroutines.flow.Flow

class SoundListRepository(
    val soundDao: SoundDao
) {
    /**
     * Read once at construction; every collector gets this same Flow instance.
     */
    val sounds: Flow<List<Sound>> = soundDao.getFavoriteSounds()

    /** Marks the sound a favourite, or no longer one. */
    suspend fun toggleFavorite(sound: Sound) = soundDao.update(sound.copy(isFavorite = !sound.isFavorite))

    /** Takes the sound off the favourites. */
    suspend fun removeFavorite(sound: Sound) = soundDao.update(sound.copy(isFavorite = false))
}
