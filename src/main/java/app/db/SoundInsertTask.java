/*
 * Inserts one Sound through the DAO's INSERT OR IGNORE adapter inside a transaction and returns
 * Unit for the suspending insertSound call. A stored row that conflicts with it is kept, and an
 * exception leaves the transaction uncommitted.
 */
package app.db;

import java.util.concurrent.Callable;

import model.Sound;

import kotlin.Unit;

public final class SoundInsertTask implements Callable {
    public final SoundDaoImpl dao;
    public final Sound sound;

    public SoundInsertTask(SoundDaoImpl soundDaoImpl, Sound sound) {
        this.dao = soundDaoImpl;
        this.sound = sound;
    }

    @Override
    public final Object call() throws Exception {
        this.dao.__db.beginTransaction();
        try {
            // Any conflict is skipped silently by the ignoring statement, and the transaction
            // still commits.
            this.dao.__insertionAdapterOfSoundAsIgnore.insert(sound);
            this.dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.__db.endTransaction();
        }
    }
}
