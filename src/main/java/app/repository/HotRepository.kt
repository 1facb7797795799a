/*
 * Serves hot sounds as a channel flow of Resource states backed by an in-memory cache. Without
 * forceRefresh and with a non-empty cache it sends the cache as Success. Otherwise it sends the
 * cache as Loading, fetches from the API, prefers stored rows with the same source, and swaps the
 * cache under the mutex. It then sends Success, or Error on HTTP or IO failure.
 */
package app.repository

import app.api.CategoryApi
import app.base.BaseRepository
import app.db.SoundDao
import model.Sound
import resource.Resource
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import retrofit2.HttpException
import java.io.IOException
import java.util.Locale

class HotRepository(
    private val soundService: CategoryApi,
    private val dao: SoundDao,
) : BaseRepository() {

    /**
     * Shared across calls and read without the mutex; only writes are locked.
     */
    var cache = arrayListOf<Sound>()
    private val mutex = Mutex()

    fun fetchHotSounds(forceRefresh: Boolean, onFetchSuccess: () -> Unit, onFetchFailed: (Throwable) -> Unit) =
        channelFlow<Resource<List<Sound>>> {
            val data = flow { emit(cache) }.first()

            // Fetches when forced or when nothing is cached. Otherwise the cached list is returned
            // as Success without a request.
            if (forceRefresh || data.isEmpty()) {
                // Keep emitting the cached list as loading state while fetching
                val loading = launch {
                    flow { emit(cache) }.collect { send(Resource.Loading(it)) }
                }

                try {
                    // Only the first emission of the DAO flow is used, as a snapshot for matching
                    // by source.
                    val dbList = dao.getAllSounds().firstOrNull()
                    val remoteList = soundService.getHotCategories().sounds

                    // A sound not stored yet gets a name from its source, so
                    // "sounds/rain_on_roof.mp3" becomes "Rain On Roof".
                    val list = remoteList?.map { remote ->
                        dbList?.firstOrNull { it.source == remote.source } ?: remote.copy(
                            name = remote.source
                                .substringAfterLast("/").substringBeforeLast(".")
                                .replace("_", " ").split(" ")
                                .filter { it.trim().isNotEmpty() }
                                .joinToString(" ") { item ->
                                    if (item[0].isLowerCase()) {
                                        item[0].titlecase(Locale.getDefault()) + item.substring(1)
                                    } else item
                                }.trim()
                        )
                    } ?: emptyList()

                    // A null or empty remote list keeps the old cache yet still counts as success.
                    if (list.isNotEmpty()) {
                        mutex.withLock {
                            // A new list, so a list already sent is never changed.
                            cache = arrayListOf()
                            cache.addAll(list)
                        }
                    }
                    onFetchSuccess()
                    // The Loading job is cancelled before the final send, so no Loading should
                    // follow Success.
                    loading.cancel()
                    flow { emit(cache) }.collect { send(Resource.Success(it)) }
                } catch (throwable: Throwable) {
                    // Any other throwable is rethrown, failing the flow without calling
                    // onFetchFailed.
                    when (throwable) {
                        is HttpException, is IOException -> {
                            onFetchFailed(throwable)
                            loading.cancel()
                            flow { emit(cache) }.collect { send(Resource.Error(it, throwable)) }
                        }
                        else -> throw throwable
                    }
                }
            } else flow { emit(cache) }.collect { send(Resource.Success(it)) }
        }
}
