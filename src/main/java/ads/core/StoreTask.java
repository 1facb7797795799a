/*
 * Serves as two unrelated callbacks that read the same three constructor objects with different
 * casts, so each task must be built with the arguments of the role it will play. accept moves a
 * downloaded image file into a FileCache. apply groups cursor rows of key, reason code and count
 * into per-key lists, adds them to the builder, fills the builder's remaining parts from the
 * store, and builds the result.
 */
package ads.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import io.reactivex.functions.Consumer;

/**
 * Either saves a downloaded image into the cache or reads the dropped-event counts into client metrics
 */
public final class StoreTask implements Consumer, i9.n_2.a_2 {

    /**
     * An ImageRequest for accept, an i9.n_2 store for apply.
     */
    public final Object owner;

    /**
     * A file path String for accept, a Map of lists by key for apply.
     */
    public final Object payload;

    /**
     * A FileCache for accept, an e9.a_2.a_3 builder for apply.
     */
    public final Object target;

    @Override
    public final void accept(Object something) {
        ImageRequest request = (ImageRequest) owner;
        String path = (String) payload;
        FileCache fileCache = (FileCache) target;

        File file = new File(path);

        // if file exists, move it to cache
        if (file.exists()) {
            File cached = fileCache.getCachedFile(request.key);
            // An existing cached file with the same byte length counts as the same image, so the
            // new download is deleted rather than replacing it. If the source file is missing,
            // nothing happens.
            if (cached != null && cached.length() == file.length()) {
                Log.w("FenreRia", "save image, already exists.");
                file.delete();
            } else {
                String cachePath = request.key;
                fileCache.moveToCache(new File(path), cachePath);
            }
        }
    }

    @Override
    public final Object apply(Object source) {
        i9.n_2 store = (i9.n_2) owner;
        Map m = (Map) payload;
        e9.a_2.a_3 builder = (e9.a_2.a_3) target;
        Cursor cursor = (Cursor) source;
        x8.b_2 encoder = i9.n_2.h;

        while (cursor.moveToNext()) {
            String key = cursor.getString(0);

            int cv = cursor.getInt(1);
            e9.c_2.a_2 reason;
            // Codes 0 to 6 each map to their own reason constant; any other code is logged and
            // counted as REASON_UNKNOWN.
            switch (cv) {
                case 0:
                    reason = e9.c_2.a_2.REASON_UNKNOWN;
                    break;
                case 1:
                    reason = e9.c_2.a_2.MESSAGE_TOO_OLD;
                    break;
                case 2:
                    reason = e9.c_2.a_2.CACHE_FULL;
                    break;
                case 3:
                    reason = e9.c_2.a_2.PAYLOAD_TOO_BIG;
                    break;
                case 4:
                    reason = e9.c_2.a_2.MAX_RETRIES_REACHED;
                    break;
                case 5:
                    reason = e9.c_2.a_2.INVALID_PAYLOD;
                    break;
                case 6:
                    reason = e9.c_2.a_2.SERVER_ERROR;
                    break;
                default:
                    f9.a_2.a("SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", cv);
                    reason = e9.c_2.a_2.REASON_UNKNOWN;
            }

            long events = cursor.getLong(2);
            // Rows are grouped by their first column, one list per key, in cursor order. Entries
            // already in the passed map are kept and are added to the builder too.
            if (!m.containsKey(key)) {
                m.put(key, new ArrayList());
            }

            ((List) m.get(key)).add(new e9.c_2(events, reason));
        }

        // Each key's list is wrapped as unmodifiable before it goes into the builder.
        for (Object entry : m.entrySet()) {
            int i = e9.d_2.c;
            new ArrayList();
            String key = (String) ((Map.Entry) entry).getKey();
            List value = (List) ((Map.Entry) entry).getValue();
            e9.d_2 logSourceEvents = new e9.d_2(key, Collections.unmodifiableList(value));
            builder.b.add(logSourceEvents);
        }

        long now = store.d.a();
        SQLiteDatabase writableDatabase = store.t();
        // The read of last_metrics_upload_ms runs in its own transaction, and endTransaction in
        // finally closes it even when the read throws.
        writableDatabase.beginTransaction();
        e9.f_2 globalLogEventState;
        try {
            globalLogEventState = (e9.f_2) i9.n_2.y(writableDatabase.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1",
                    new String[0]), new i9.m_2(now));
            writableDatabase.setTransactionSuccessful();
        } finally {
            writableDatabase.endTransaction();
        }
        builder.a = globalLogEventState;

        long maxPages = store.u();
        SQLiteStatement pageSize = store.t().compileStatement("PRAGMA page_size");
        // The byte limit is the page size times store.u(): 4096-byte pages and 1000 pages give
        // 4,096,000.
        long maxStorageBytes = pageSize.simpleQueryForLong() * maxPages;
        pageSize.close();
        long maxSafeModeCacheSize = i9.e_2.a.b;
        e9.e_2 sc = new e9.e_2(maxStorageBytes, maxSafeModeCacheSize);
        builder.c = new e9.b_2(sc);
        builder.d = store.g.get();

        return new e9.a_2(builder.a, Collections.unmodifiableList(builder.b), builder.c, builder.d);
    }

    public StoreTask(Object owner, Object payload, Object target) {
        this.owner = owner;
        this.payload = payload;
        this.target = target;
    }
}
