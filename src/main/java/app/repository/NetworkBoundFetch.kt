/*
 * Streams category states into a producer scope, using the FetchSession list as shared state. The
 * cold cacheFlow reads that list on every collect, and a successful fetch rewrites it under the
 * session mutex. If stored data exists and no refetch is asked for, only Success is sent.
 * Otherwise Loading with the stored list goes out while the request runs, then Success or Error
 * with whatever list is stored at that point.
 */
package app.repository

import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import model.Category
import resource.Resource
import retrofit2.HttpException

internal suspend fun ProducerScope<Resource<List<Category>>>.networkBoundFetch(
    fetchAction: () -> Unit,
    state: FetchSession,
    useCache: Boolean,
    onError: (Throwable) -> Unit,
) {
    // Stored categories with an "Ads" entry inserted before every fourth one
    val cacheFlow =
        flow<List<Category>> {
            val ads = mutableListOf<Category>()

            // For 9 stored items, Ads entries go before indices 4 and 8, which gives 11 entries
            // with Ads at positions 4 and 9.
            state.items.forEachIndexed { index, ad ->
                if (index > 0 && index % 4 == 0) {
                    // Each collect builds new ids, so every emission carries fresh Ads ids.
                    val randomUUID = "${UUID.randomUUID()}"
                    ads.add(Category(type = "Ads", id = randomUUID))
                }
                ads.add(ad)
            }
            emit(ads)
        }

    // first() runs the cold flow once, only to test whether anything is stored.
    val localCache = cacheFlow.first()
    if (!useCache && localCache.isNotEmpty()) {
        cacheFlow.collect { send(Resource.Success(data = it)) }
        return
    }

    // Runs concurrently, so collectors see the stored list as Loading while the request is
    // pending.
    val cacheInitializationCollector = launch {
        cacheFlow.collect { send(Resource.Loading(data = it)) }
    }

    try {
        val fetchData = state.soundService.getMemeCategories()
        (fetchData.pages ?: emptyList()).also { data ->
            if (data.isNotEmpty()) {
                state.mutex.withLock {
                    state.items.also { items ->
                        // The fetched pages replace the previous ones.
                        items.clear()
                        items.addAll(data)
                    }
                }
            }
            // Runs after every successful response, even one without pages.
            fetchAction()
        }
        // Stopping the Loading sender first keeps it from sending after the final state.
        cacheInitializationCollector.cancel()
        cacheFlow.collect { send(Resource.Success(data = it)) }
    } catch (throwable: HttpException) {
        onError(throwable)
        cacheInitializationCollector.cancel()
        // The stored list is unchanged here, because writes only happen after a successful
        // response.
        cacheFlow.collect { send(Resource.Error(data = it, error = throwable)) }
    } catch (throwable: IOException) {
        onError(throwable)
        cacheInitializationCollector.cancel()
        cacheFlow.collect { send(Resource.Error(data = it, error = throwable)) }
    }
}

/**
 * The meme categories as MemeViewModel reads them: `channelFlow(NetworkBoundFetch(...))` runs
 * networkBoundFetch, fetching when forced or when nothing is stored. HTTP and I/O errors go to
 * apiCallback, or to connectErrorCallback when one is given.
 */
class NetworkBoundFetch(
    private val onFetchSuccess: () -> Unit,
    private val connectErrorCallback: ((Throwable) -> Unit)?,
    private val repository: FetchSession,
    private val force: Boolean,
    private val apiCallback: (Throwable) -> Unit,
) : suspend (ProducerScope<Resource<List<Category>>>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<Resource<List<Category>>>) {
        // force is passed as useCache, so a false force with stored data skips the network.
        scope.networkBoundFetch(onFetchSuccess, repository, force, connectErrorCallback ?: apiCallback)
    }
}
