package app.repository

import app.api.CategoryApi
import app.base.BaseRepository
import app.prefs.PreferencesManager
import com.zensarex.memeairhorn.data.local.AppDatabase

class MainRepository(
    private val preferences : PreferencesManager,
    val soundDb: AppDatabase,
    val soundService: CategoryApi,
) : BaseRepository() {
        /**
         * Settings and the DAO are read once, when the repository is built.
         */
        val settings : PreferencesManager.Settings = preferences.settings
        val soundDao = soundDb.dao()

}
