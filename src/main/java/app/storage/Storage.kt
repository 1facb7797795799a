package app.storage

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The app's settings, kept in the Preferences DataStore file "settings".
 */
class Storage(val context: Context) {

    val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = FILE_NAME)

    /** Set while a catalogue refresh is scheduled; absent means false. */
    val scheduledRefresh = booleanPreferencesKey("scheduledRefresh")

    val settings = Settings(context.dataStore.data.map { it[scheduledRefresh] ?: false })

    class Settings(val scheduledRefresh: Flow<Boolean>)

    companion object {
        private const val FILE_NAME = "settings"
    }
}
