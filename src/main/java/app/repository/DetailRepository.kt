package app.repository

import app.db.SoundDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import model.Sound

/**
 * soundDao is public so GetSoundFromKeyLambda can query it directly.
 */
class DetailRepository(
    val soundDao: SoundDao
)

/** The sound a "detail_sound" argument names: its JSON, or the source of a stored sound. */
fun getSoundFromKey(key: String, repository: DetailRepository): Flow<Sound> =
    flow(GetSoundFromKeyLambda(key, repository))
