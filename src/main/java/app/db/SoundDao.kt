/*
 * Room DAO over table sounds: suspend methods write rows, and each query returns a Flow that emits
 * again whenever the table changes.
 */
package app.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import model.Sound

/** Queries of table `sounds`; SoundDaoImpl is the implementation Room generates from it. */
@Dao
interface SoundDao {
    /**
     * On a key conflict the stored row is kept and this sound is dropped; insertSounds overwrites
     * it instead.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertSound(sound: Sound)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSounds(sounds: List<Sound>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(sound: Sound)

    /**
     * name is a LIKE pattern, so % and _ match any text; a single Sound is emitted, null when no
     * row matches.
     */
    @Query("Select * from sounds where name like :name")
    fun getSoundsByName(name: String?): Flow<Sound?>

    @Query("Select * from sounds where source like :source")
    fun getSoundsBySource(source: String?): Flow<Sound?>

    @Query("Select * from sounds where isCustom = 1")
    fun getCustomSounds(): Flow<List<Sound>>

    @Query("Select * from sounds where isCustom = 0")
    fun getPresetSounds(): Flow<List<Sound>>

    @Query("Select * from sounds where isFavorite = 1")
    fun getFavoriteSounds(): Flow<List<Sound>>

    @Query("Select * from sounds")
    fun getAllSounds(): Flow<List<Sound>>
}
