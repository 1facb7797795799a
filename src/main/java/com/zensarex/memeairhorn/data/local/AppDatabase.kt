package com.zensarex.memeairhorn.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import app.db.SoundDao
import model.Sound

/** The sound cache (file "sounds"); AppDatabase_Impl is what Room generates from it. */
@Database(entities = [Sound::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun dao(): SoundDao
}
