/*
 * Implements the sound data access on a single RoomDatabase. Writes run as suspending Room calls
 * wrapped in explicit transactions. Reads return Flows that re-query whenever the sounds table is
 * invalidated. The constructor builds three statement adapters that share the database:
 * insertSound goes through the ignoring inserter, insertSounds through the replacing one, and
 * update through the updater. Each read method acquires a RoomSQLiteQuery, binds its argument, and
 * gives it to a query callable that owns it from then on.
 */
package app.db;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import model.Sound;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlinx.coroutines.flow.Flow;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public final class SoundDaoImpl implements SoundDao {
    /**
     * Read directly by the query and task classes in this package to open cursors and
     * transactions.
     */
    public final RoomDatabase __db;
    /**
     * An INSERT OR REPLACE adapter, used by insertSounds.
     */
    public final SoundInserter __insertionAdapterOfSound;
    /**
     * An INSERT OR IGNORE adapter, used only through SoundInsertTask.
     */
    public final SoundIgnoringInserter __insertionAdapterOfSoundAsIgnore;
    public final SoundUpdater __updateAdapterOfSound_1;

    public SoundDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfSound = new SoundInserter(database);
        this.__insertionAdapterOfSoundAsIgnore = new SoundIgnoringInserter(database);
        this.__updateAdapterOfSound_1 = new SoundUpdater(database);
    }

    @Override
    public final Object insertSound(Sound sound, Continuation continuation) {
        // The true flag asks Room to run the task as a transaction. The task itself begins and
        // ends the transaction around one ignoring insert.
        return CoroutinesRoom.execute(this.__db, true, new SoundInsertTask(this, sound), continuation);
    }

    @Override
    public final Object insertSounds(List<Sound> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable() {
            @Override
            public final Object call() throws Exception {
                // All rows share one transaction. If any insert throws, endTransaction runs
                // without setTransactionSuccessful and none of the list is kept.
                SoundDaoImpl.this.__db.beginTransaction();
                try {
                    SoundInserter soundInserter = SoundDaoImpl.this.__insertionAdapterOfSound;
                    List<Sound> iterable = list;
                    // One compiled statement is rebound for every sound instead of being compiled
                    // per row. An empty list runs no insert and still commits.
                    SupportSQLiteStatement acquire = soundInserter.acquire();
                    try {
                        Iterator<Sound> it = iterable.iterator();
                        while (it.hasNext()) {
                            // Under INSERT OR REPLACE, a sound clashing with a stored row on a
                            // unique constraint replaces that row.
                            soundInserter.bind(acquire, it.next());
                            acquire.executeInsert();
                        }
                    } finally {
                        // Hands the statement back to the adapter even if an insert fails, before
                        // the transaction ends.
                        soundInserter.release(acquire);
                    }
                    // Must follow the loop and precede endTransaction, otherwise the inserts are
                    // rolled back.
                    SoundDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    SoundDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object update(Sound sound, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable() {
            @Override
            public final Object call() throws Exception {
                SoundDaoImpl.this.__db.beginTransaction();
                try {

                    SoundUpdater soundUpdater = SoundDaoImpl.this.__updateAdapterOfSound_1;
                    Sound sound2 = sound;
                    SupportSQLiteStatement acquire = soundUpdater.acquire();
                    try {

                        soundUpdater.bind(acquire, sound2);
                        // Changes only rows whose name equals the sound's name. Zero matches is
                        // not an error, and the count is discarded.
                        acquire.executeUpdateDelete();

                    } finally {
                        soundUpdater.release(acquire);
                    }

                    // Without this, endTransaction would discard the update.
                    SoundDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;

                } finally {
                    SoundDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Flow getSoundsByName(String str) {
        // The argument is a LIKE pattern, so % or _ in it act as wildcards. A null argument binds
        // SQL NULL, which matches no row, so the Flow emits null.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("Select * from sounds where name like ?", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        // false runs the read outside a transaction. The table list makes Room re-run the query
        // after any write to sounds.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"sounds"}, new SoundByNameQuery(this, acquire));
    }

    @Override
    public final Flow getSoundsBySource(String str) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("Select * from sounds where source like ?", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            // The same pattern rules apply to source: wildcards match, and null binds SQL NULL so
            // the Flow emits null.
            acquire.bindString(1, str);
        }
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"sounds"}, new SoundBySourceQuery(this, acquire));
    }

    @Override
    public final Flow getCustomSounds() {
        // The inserters store flags as 1 or 0, so this selects custom sounds.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("Select * from sounds where isCustom = 1", 0);
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"sounds"}, new CustomSoundsQuery(this, acquire));
    }

    @Override
    public final Flow getPresetSounds() {
        // Rows with isCustom 0 count as presets. A NULL isCustom would match neither this query
        // nor the custom one.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("Select * from sounds where isCustom = 0", 0);
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"sounds"}, new PresetSoundsQuery(this, acquire));
    }

    @Override
    public final Flow getFavoriteSounds() {
        // Matches rows whose isFavorite was bound as 1 by an inserter or by update.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("Select * from sounds where isFavorite = 1", 0);
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"sounds"}, new FavoriteSoundsQuery(this, acquire));
    }

    @Override
    public final Flow getAllSounds() {
        // Every row, custom and preset.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("Select * from sounds", 0);
        // Like the other list reads, this query runs again after each change to sounds.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"sounds"}, new AllSoundsQuery(this, acquire));
    }
}
