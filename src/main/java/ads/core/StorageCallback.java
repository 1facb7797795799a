/*
 * Bundles three constructor objects and a kind number into one callback that serves several
 * interfaces. Each method casts owner, path and extra to its own types, so an instance works only
 * through the method it was built for, and a mismatch fails with ClassCastException. invoke
 * forwards to helpers by kind, and accept cleans up after a failed media download. execute makes
 * two calls on members of a scheduler, and apply runs database work on an event store: reading
 * event rows into a list for kind 6, a cleanup for kind 5, and inserting one event for any other
 * kind.
 */
package ads.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Base64;

import com.applovin.exoplayer2.h.ad_2;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;

public final class StorageCallback implements Consumer, com.applovin.exoplayer2.l.p_2.a_2, j9.b_2.a_2, i9.n_2.a_2 {
    public final Object owner;
    public final Object path;
    public final Object extra;
    public final int kind;

    public StorageCallback(int kind, Object owner, Object path, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.path = path;
        this.extra = extra;
    }


    /**
     * Kinds other than 1 to 3 match no case in the switch and do nothing.
     */
    @Override
    public final void invoke(Object session) {
        // Kinds 1 to 3 pass owner, path, extra and the session to a_2 helpers.
        switch (this.kind) {
            case 1:
                com.applovin.exoplayer2.a.a_2.N((com.applovin.exoplayer2.a.b_2.a_2) this.owner, (ad_2) this.path,
                        (com.applovin.exoplayer2.j.h_2) this.extra, (com.applovin.exoplayer2.a.b_2) session);
                return;
            case 2:
                com.applovin.exoplayer2.a.a_2.F((com.applovin.exoplayer2.a.b_2.a_2) this.owner,
                        (com.applovin.exoplayer2.v_2) this.path, (com.applovin.exoplayer2.c.h_2) this.extra,
                        (com.applovin.exoplayer2.a.b_2) session);
                return;
            case 3:
                com.applovin.exoplayer2.a.a_2.L((com.applovin.exoplayer2.a.b_2.a_2) this.owner,
                        (com.applovin.exoplayer2.h.j_2) this.path, (com.applovin.exoplayer2.h.m_2) this.extra,
                        (com.applovin.exoplayer2.a.b_2) session);
                return;
        }

    }


    @Override
    public final void accept(Object throwable) {
        // owner, path and extra must be the MediaCache, the URL and the target file path. The
        // error is not used beyond reading its message.
        MediaCache cache = (MediaCache) this.owner;
        String url = (String) this.path;
        String filePath = (String) this.extra;
        Throwable error = (Throwable) throwable;
        error.getMessage();
        // Drop the partially written file
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        cache.notifyFailure(url);
    }

    @Override
    public final Object execute() {
        // Passes the context and event to scheduler.d.M and then calls scheduler.a.b with the
        // context and 1, in that order. The only result is null.
        g9.a_2 scheduler = (g9.a_2) this.owner;
        a9.r_2 transportContext = (a9.r_2) this.path;
        a9.m_2 event = (a9.m_2) this.extra;

        scheduler.d.M(transportContext, event);
        scheduler.a.b(transportContext, 1);

        return null;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.kind;
        // defaultEncoding replaces a null payload_encoding value when rows are read back, and zero
        // fills next_request_ms and num_attempts on insert.
        x8.b_2 defaultEncoding = i9.n_2.h;
        Integer zero = 0;
        i9.n_2 eventStore = (i9.n_2) this.owner;

        switch (i) {
            case 6:
                // Kind 6 turns each cursor row into an i9.b_2 appended to the caller's list, and
                // all of them share the given transport context. Columns are read by position: 0
                // is the row id, 1 to 3 are builder values, 4 is the encoding, 5 the inline
                // payload, 6 a nullable integer and 7 the inline flag. The query feeding this case
                // must select them in that order.
                List list = (List) this.path;
                a9.r_2 transportContext = (a9.r_2) this.extra;
                Cursor cursor = (Cursor) obj;
                while (cursor.moveToNext()) {
                    long eventId = cursor.getLong(0);
                    boolean inline = cursor.getInt(7) != 0;
                    a9.h_2.a_2 builder = new a9.h_2.a_2();
                    builder.f = new HashMap();
                    builder.d(cursor.getString(1));
                    builder.d = Long.valueOf(cursor.getLong(2));
                    builder.e = Long.valueOf(cursor.getLong(3));
                    if (inline) {
                        String string = cursor.getString(4);
                        builder.c(new a9.l_2(string == null ? defaultEncoding : new x8.b_2(string), cursor.getBlob(5)));
                    } else {
                        // Payload is stored in chunks in a separate table
                        String string2 = cursor.getString(4);
                        // The chunk rows are selected by event id and ordered by sequence_num,
                        // which matches the numbering used when the insert path splits a payload.
                        builder.c(new a9.l_2(string2 == null ? defaultEncoding : new x8.b_2(string2), (byte[]) i9.n_2.y(eventStore.t().query("event_payloads", new String[]{"bytes"}, "event_id = ?", new String[]{String.valueOf(eventId)}, null, null, "sequence_num"), new j1.e_2(16))));
                    }
                    if (!cursor.isNull(6)) {
                        builder.b = Integer.valueOf(cursor.getInt(6));
                    }
                    list.add(new i9.b_2(eventId, transportContext, builder.b()));
                }
                return null;
            // Kind 5 runs the statement, hands the rows of querySql to i9.n_2.y together with a
            // cd.b_2 for the store, and then deletes every event with 16 or more attempts.
            case 5:
                String statementSql = (String) this.path;
                String querySql = (String) this.extra;
                SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
                sQLiteDatabase.compileStatement(statementSql).execute();
                i9.n_2.y(sQLiteDatabase.rawQuery(querySql, null), new cd.b_2(eventStore, 8));
                sQLiteDatabase.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                return null;
            default:
                a9.m_2 event = (a9.m_2) this.path;
                a9.r_2 targetContext = (a9.r_2) this.extra;
                SQLiteDatabase db = (SQLiteDatabase) obj;
                // An insert is refused when eventStore.u() times the database page size reaches
                // eventStore.f.e(). In that case h is called with CACHE_FULL for this transport
                // name, and -1 is returned instead of a row id.
                long u = eventStore.u();
                SQLiteStatement compileStatement = eventStore.t().compileStatement("PRAGMA page_size");
                if (u * compileStatement.simpleQueryForLong() >= eventStore.f.e()) {
                    eventStore.h(1L, e9.c_2.a_2.CACHE_FULL, event.g());
                    return -1L;
                }
                long contextId;
                // An existing transport context row is reused. Otherwise a new row is inserted
                // with next_request_ms 0 and, when present, the extras as Base64 text.
                Long existingContextId = i9.n_2.v(db, targetContext);
                if (existingContextId != null) {
                    contextId = existingContextId.longValue();
                } else {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("backend_name", targetContext.b());
                    contentValues.put("priority", Integer.valueOf(l9.a_2.a(targetContext.d())));
                    contentValues.put("next_request_ms", zero);
                    if (targetContext.c() != null) {
                        contentValues.put("extras", Base64.encodeToString(targetContext.c(), 0));
                    }
                    contextId = db.insert("transport_contexts", null, contentValues);
                }
                int maxChunkSize = eventStore.f.d();
                byte[] payloadBytes = event.d().b;
                // Payloads of up to maxChunkSize bytes are stored inline in events, so a payload
                // of exactly maxChunkSize bytes is still inline. Larger payloads leave an empty
                // payload there and go to event_payloads.
                boolean inline = payloadBytes.length <= maxChunkSize;
                ContentValues contentValues2 = new ContentValues();
                contentValues2.put("context_id", Long.valueOf(contextId));
                contentValues2.put("transport_name", event.g());
                contentValues2.put("timestamp_ms", Long.valueOf(event.e()));
                contentValues2.put("uptime_ms", Long.valueOf(event.h()));
                contentValues2.put("payload_encoding", event.d().a.a);
                contentValues2.put("code", event.c());
                contentValues2.put("num_attempts", zero);
                contentValues2.put("inline", Boolean.valueOf(inline));
                contentValues2.put("payload", inline ? payloadBytes : new byte[0]);
                long insert = db.insert("events", null, contentValues2);
                if (!inline) {
                    // Split payloads that are too large into numbered chunks
                    int chunkCount = (int) Math.ceil(((double) payloadBytes.length) / ((double) maxChunkSize));
                    for (int chunk = 1; chunk <= chunkCount; chunk++) {
                        byte[] chunkBytes = Arrays.copyOfRange(payloadBytes, (chunk - 1) * maxChunkSize, Math.min(chunk * maxChunkSize, payloadBytes.length));
                        ContentValues contentValues3 = new ContentValues();
                        contentValues3.put("event_id", Long.valueOf(insert));
                        contentValues3.put("sequence_num", Integer.valueOf(chunk));
                        contentValues3.put("bytes", chunkBytes);
                        db.insert("event_payloads", null, contentValues3);
                    }
                }
                // Each metadata entry becomes its own event_metadata row tied to the new event id,
                // and that id is the returned value.
                for (Map.Entry entry : Collections.unmodifiableMap(event.b()).entrySet()) {
                    ContentValues contentValues4 = new ContentValues();
                    contentValues4.put("event_id", Long.valueOf(insert));
                    contentValues4.put("name", (String) entry.getKey());
                    contentValues4.put("value", (String) entry.getValue());
                    db.insert("event_metadata", null, contentValues4);
                }
                return Long.valueOf(insert);
        }
    }
}
