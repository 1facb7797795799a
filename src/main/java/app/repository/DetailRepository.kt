package app.repository

import app.db.SoundDao

/**
 * soundDao is public so GetSoundFromKeyLambda can query it directly.
 */
class DetailRepository(
    val soundDao: SoundDao
)
