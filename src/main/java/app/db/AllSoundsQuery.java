/*
 * Runs the Room statement given at construction against the dao's database and turns each cursor
 * row into a Sound. Column positions are looked up by name once, before the loop; the cursor is
 * closed whether mapping succeeds or throws, and the statement is released only when this object
 * is finalized.
 */
package app.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import model.Sound;

/**
 * Returns every row of the table as a list. When there are no rows the list is empty, never
 * null.
 */
public final class AllSoundsQuery implements Callable {
    public final SoundDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public AllSoundsQuery(SoundDaoImpl soundDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = soundDaoImpl;
        this.statement = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        Cursor query = this.dao.__db.query(this.statement);
        try {
            // Each lookup throws if its column is absent, so a query missing any of these ten
            // columns fails before any row is read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "image");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "source");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "isPremium");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "idCategory");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "category");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "iconCategory");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "isFavorite");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "isCustom");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "dateCreated");
            // The row count only sizes the list's capacity.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // SQL NULL text becomes null. The three flags are true for any nonzero integer, so
                // 0 gives false and 1 or 2 give true. Argument order must match the Sound
                // constructor.
                arrayList.add(new Sound(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.getInt(columnIndexOrThrow3) != 0, query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5), query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6), query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7), query.getInt(columnIndexOrThrow8) != 0, query.getInt(columnIndexOrThrow9) != 0, query.getLong(columnIndexOrThrow10)));
            }
            return arrayList;
        } finally {
            query.close();
        }
    }

    @Override
    public final void finalize() {
        // The statement is released only here, so call can run again on this object until it is
        // collected.
        this.statement.release();
    }
}
