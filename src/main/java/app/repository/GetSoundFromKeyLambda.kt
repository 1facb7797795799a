/*
 * Flow body that reads key as Sound JSON and, if parsing throws, looks up a stored sound whose
 * source equals key. It emits that sound, then keeps emitting the non-null rows stored under its
 * name.
 */
package app.repository

import model.Sound
import com.google.gson.Gson
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull

internal class GetSoundFromKeyLambda(private val key: String, private val repository: DetailRepository) : suspend (FlowCollector<Sound>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Sound>) {
        var sound: Sound? = null
        try {
            sound = Gson().fromJson(key, Sound::class.java)
        }catch (e:Exception){
            // When no stored row matches, a default Sound is used.
            sound = repository.soundDao.getSoundsBySource(key).firstOrNull() ?: Sound()
        }
        // sound is null only when fromJson returned null; then a default Sound is sent and no rows
        // follow.
        collector.emit(sound ?: Sound())
        // Then the stored row, as it changes (its favourite flag), for a sound the database holds.
        sound?.let { collector.emitAll(repository.soundDao.getSoundsByName(it.name).filterNotNull()) }
    }

}
