package app.repository

import d4.BaseRepository
import kotlinx.coroutines.sync.Mutex
import mf.Category
import app.api.CategoryApi

class MemeRepository(val soundService: CategoryApi) : BaseRepository() {
    /**
     * Appended to only while holding mutex in networkBoundFetch.
     */
    val items: ArrayList<Category> = ArrayList()
    val mutex = Mutex()
}
