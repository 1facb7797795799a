/*
 * Exposes the DAO's full sound list as a flow, and builds one category's sounds with an ads
 * placeholder entry between each group of four.
 */
package app.repository

import app.db.SoundDao
import model.Sound
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SoundRepository(private val soundDao: SoundDao) {

    val soundFlow: Flow<List<Sound>> = soundDao.getAllSounds()

    fun getSoundOrder(list: List<Sound>?, id: String) = flow {
        // A null list or empty id emits null, while a category with no matches emits the empty
        // filtered list rather than null.
        if (list == null || id.isEmpty()) return@flow emit(null)
        val sound = list.filter { it.category == id }

        if (sound.isEmpty()) return@flow emit(sound)

        val soundList = arrayListOf<Sound>()
        // Placeholders go before indices 4, 8 and so on, so 9 sounds give 11 entries and none
        // trails the last sound.
        sound.forEachIndexed { index, item ->
            if (index != 0 && index % 4 == 0) soundList.add(Sound(type = "Ads"))
            soundList.add(item)
        }

        return@flow emit(soundList)
    }
}
