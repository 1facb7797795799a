// Stand-in for Google datatransport (obfuscated, behind Firebase): scheduling.persistence.SQLiteEventStore
// and its Function (nothing creates a store here).
package i9;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import javax.inject.Provider;

public abstract class n_2 {
    public static x8.b_2 h;

    public Clock d;
    public e_2 f;
    public Provider<String> g;

    public abstract SQLiteDatabase t();

    public abstract long u();

    public abstract void h(long count, e9.c_2.a_2 reason, String logSource);

    public abstract Iterable<a9.r_2> J();

    public abstract Object K(a9.r_2 transportContext);

    public abstract void M(a9.r_2 transportContext, a9.m_2 event);

    public static Long v(SQLiteDatabase db, a9.r_2 transportContext) {
        // Always null here with no query, unlike SQLiteEventStore, which looks up the context's
        // stored row id.
        return null;
    }

    public static Object y(Cursor cursor, a_2 function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    public interface a_2 {
        Object apply(Object value);
    }
}
