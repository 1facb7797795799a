/*
 * Pairs the category service with a shared category list and a mutex that guards writes to it.
 */
package app.repository

import app.base.BaseRepository
import kotlinx.coroutines.sync.Mutex
import model.Category
import app.api.CategoryApi

class FetchSession(val soundService: CategoryApi) : BaseRepository() {
    val items: ArrayList<Category> = ArrayList()
    val mutex = Mutex()
}
