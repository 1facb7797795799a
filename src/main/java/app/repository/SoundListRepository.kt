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

}
