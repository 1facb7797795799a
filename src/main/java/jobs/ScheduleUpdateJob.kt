/*
 * Removes the scheduledRefresh key from the preferences DataStore held by the model's repository,
 * suspending until the edit is committed.
 */
package jobs

import androidx.datastore.preferences.core.edit
import com.zensarex.memeairhorn.ui.activity.MainViewModel

class ScheduleUpdateJob(
    private val model: MainViewModel,
) {

    suspend fun run() {
        val preferences = model.repository.preferences
        // dataStore is the preferences holder's delegated Context extension
        with(preferences) {
            context.dataStore.edit { it.remove(scheduledRefresh) }
        }
    }
}
