/*
 * Streams the sound catalogue into a channel producer from the local cache, and refreshes it from
 * the server unless the cache is non-empty and no refresh was requested. While fetching, a child
 * coroutine forwards cache updates as Loading. Once the fetched rows are stored, or after an HTTP
 * or I/O failure, that child is cancelled and the cache is forwarded as Success, or as Error
 * carrying the exception.
 */
package app.repository

import androidx.room.withTransaction
import app.util.CategorySounds
import model.Sound
import resource.Resource
import java.io.IOException
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import retrofit2.HttpException

class FetchSoundResource(
     val onFetchSuccess : () -> Unit,
     val repository : MainRepository,
     val shouldFetch: Boolean,
     val onError: (Throwable) -> kotlin.Unit
) {

   /**
    * Runs in create's child job, so cancelling that job ends these Loading emissions.
    */
   inner class LoadCachedSounds  constructor(val producer: ProducerScope<Resource<List<Sound>>>){
        suspend fun run(){
            repository.soundDao.getAllSounds().collect(EmitSounds(producer))
        }

         inner class EmitSounds  constructor(val producer: ProducerScope<Resource<List<Sound>>>) : FlowCollector<List<Sound>> {

             override suspend fun emit(value: List<Sound>){
                 producer.send(Resource.Loading(value))
             }
        }
    }
   inner class  EmitSuccess  constructor(val producer: ProducerScope<Resource<List<Sound>>>) : FlowCollector<List<Sound>> {

        override suspend fun emit(value: List<Sound>){
            producer.send(Resource.Success(value))
        }
    }
   /**
    * Every cache snapshot is paired with the same failure, so observers keep the cached rows
    * alongside the error.
    */
   inner class  EmitError  constructor(val producer: ProducerScope<Resource<List<Sound>>>, val error : Throwable) : FlowCollector<List<Sound>> {
       override suspend fun emit(value: List<Sound>){
           producer.send(Resource.Error(value, error))
       }
    }
   inner class  EmitLoading  constructor(val producer: ProducerScope<Resource<List<Sound>>>) : FlowCollector<List<Sound>> {

        override suspend fun emit(value: List<Sound>){

            // Sends each snapshot as Success. It is used only when create serves the cache without
            // fetching.
            producer.send(Resource.Success(value))
        }
    }

    suspend fun  create (producer: ProducerScope<Resource<List<Sound>>>) {
        // Only this first snapshot is read, to decide once whether to fetch.
        val cachedSounds = repository.soundDao.getAllSounds().first()
        // Without a forced refresh, a non-empty cache is served as is
        if (!shouldFetch && !cachedSounds.isNullOrEmpty()) {
            repository.soundDao.getAllSounds().collect(EmitLoading(producer))
            return
        }
        // Started in the producer's scope so cached rows reach the consumer while the network
        // calls below run.
        val job = producer.launch{
            LoadCachedSounds(producer).run()
        }
        try {
            val categorySounds = ArrayList<CategorySounds>()
            // Makes one getCategory request per category, in sequence. Categories whose sounds
            // come back null are skipped.
            repository.soundService.getCategories().categories?.forEach { category ->
                repository.soundService.getCategory(category.id).sounds?.let {
                    categorySounds.add(CategorySounds(category, it))
                }
            }
            // Read once. A fetched sound is marked favorite when any favorite row has the same
            // source.
            val favorites = repository.soundDao.getFavoriteSounds().first()
            val sounds = ArrayList<Sound>()
            // For example, the third sound of a category titled Horns is named Horns 3.
            for (item in categorySounds) {
                // Sounds are numbered per category starting at 1
                sounds.addAll(item.sounds.mapIndexed { index, sound ->
                    Sound(
                        sound.image,
                        sound.source,
                        sound.isPremium,
                        item.category.title + " " + (index + 1),
                        item.category.id,
                        item.category.title,
                        item.category.icon,
                        favorites.any { it.source == sound.source }
                    )
                })
            }
            if (sounds.isNotEmpty()) {
                repository.soundDb.withTransaction {
                    InsertSoundsBlock(repository, sounds)()
                }
            }
            onFetchSuccess()
            // Cancelled first so that no Loading value from the child follows the Success values.
            job.cancel()
            repository.soundDao.getAllSounds().collect(EmitSuccess(producer))
        } catch (e: HttpException) {
           onError(e)
            job.cancel()
            repository.soundDao.getAllSounds().collect(EmitError(producer,e))
        } catch (e: IOException) {
           onError(e)
            job.cancel()
            repository.soundDao.getAllSounds().collect(EmitError(producer,e))
        }
    }
}
