package app.repository

import app.api.CategoryApi
import app.base.BaseRepository
import app.storage.Storage
import com.zensarex.memeairhorn.data.local.AppDatabase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow
import model.Category
import model.Sound
import resource.Resource

class MainRepository(
    val preferences : Storage,
    val soundDb: AppDatabase,
    val soundService: CategoryApi,
) : BaseRepository() {
        /**
         * Settings and the DAO are read once, when the repository is built.
         */
        val settings : Storage.Settings = preferences.settings
        val soundDao = soundDb.dao()

        val dataSource: Flow<Boolean> = settings.scheduledRefresh

        /**
         * The catalogue: the cached rows, refreshed from the server when forced or when the cache is
         * empty (see FetchSoundResource).
         */
        fun getSounds(
            isForceRefresh: Boolean,
            onLoaded: () -> Unit,
            onError: (Throwable) -> Unit,
        ): Flow<Resource<List<Sound>>> = channelFlow {
            FetchSoundResource(onLoaded, this@MainRepository, isForceRefresh, onError).create(this)
        }

        /** The categories of a sound list, with ad placeholders (see CategoryListBuilder). */
        fun toSoundListItems(resource: Resource<List<Sound>>?): Flow<Resource<List<Category>>?> = flow {
            CategoryListBuilder(resource)(this)
        }
}
