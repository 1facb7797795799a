/*
 * Holds a mode and two captured arguments and implements several single-method callback
 * interfaces, so one object can stand in for many small callbacks. Each interface method casts
 * firstArg and secondArg to the types it expects. The mode selects a branch in execute, apply and
 * the one-argument invoke, while subscribe and the two-argument invoke ignore it. The caller must
 * pair the mode and argument types with the method that will be called, since a mismatch fails
 * with ClassCastException at the casts.
 */
package app.dispatch;

import com.applovin.exoplayer2.ac_2;
import com.applovin.exoplayer2.an;

import java.io.File;
import java.util.Map;
import java.util.Set;

import androidx.sqlite.db.SupportSQLiteDatabase;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.internal.operators.single.SingleCreate;

import ads.core.ImageRequest;
import ads.core.FileCache;
import ads.core.HttpGetRequest;

public final class MultiArgCallback implements androidx.arch.core.util.Function, io.reactivex.functions.Function, ObservableOnSubscribe, com.applovin.exoplayer2.l.p_2.b_2, com.applovin.exoplayer2.l.p_2.a_2, j9.b_2.a_2 {

    public final Object firstArg;
    public final Object secondArg;
    public final int mode;

    public MultiArgCallback(int mode, Object first, Object second) {
        this.mode = mode;
        this.secondArg = second;
        this.firstArg = first;
    }

    /**
     * Stores the same three fields as the other constructor; only the static type of first is
     * narrower, and subscribe and apply's default branch later cast it back to String.
     */
    public MultiArgCallback(int mode, String first, Object second) {
        this.mode = mode;
        this.secondArg = second;
        this.firstArg = first;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        // secondArg must be an ImageRequest and firstArg the URL; the cache file name is derived
        // from the URL and looked up in the cache directory.
        ImageRequest client = (ImageRequest) this.secondArg;
        String url = (String) this.firstArg;

        FileCache fileCache = FileCache.getInstance(client.context);
        String fileName = FileCache.toCacheFileName(url);

        String cacheDirPath = FileCache.getCacheDirPath();
        File file = new File(cacheDirPath, fileName);
        // onNext is called only when the cached file already exists. onComplete is called in both
        // cases, so a cache miss completes with no item.
        if (file.exists()) {
            emitter.onNext(file);
        }
        emitter.onComplete();
    }

    @Override
    public final Object execute() {
        // Mode 6 hands the update object to the fetch operation; every other mode treats secondArg
        // as a map of errors to report.
        switch (this.mode) {
            case 6: {
                h9.h_2 fetchOperation = (h9.h_2) this.firstArg;
                a9.r_2 updateOperation = (a9.r_2) this.secondArg;

                return fetchOperation.c.K(updateOperation);
            }
            default: {
                h9.h_2 fetchOperation = (h9.h_2) this.firstArg;
                Map updatesWithError = (Map) this.secondArg;

                // Each entry must map a String key to an Integer value; both are passed, together
                // with the INVALID_PAYLOD constant, and a non-Integer value throws
                // ClassCastException. An empty map reports nothing.
                for (Map.Entry entry : (Set<Map.Entry>) updatesWithError.entrySet()) {
                    fetchOperation.i.h(((Integer) entry.getValue()).intValue(), e9.c_2.a_2.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
            }
        }
    }

    @Override
    public Object apply(Object object) {
        // Mode 0 runs firstArg as SQL with secondArg as its bind arguments and returns null; any
        // other mode builds a signed HTTP request.
        switch (this.mode) {
            case 0:
                ((SupportSQLiteDatabase) object).execSQL((String) this.firstArg, (Object[]) this.secondArg);
                return null;
            default:
                Map map = (Map) this.secondArg;
                String url = (String) this.firstArg;
                String signature = (String) object;

                // The signature is written into the caller's map, so applying the same instance
                // twice overwrites the earlier signature in that shared map.
                map.put("signature", signature);
                // The request becomes the subscribe source of a Single, so it runs for each
                // subscriber.
                return new SingleCreate<>(new HttpGetRequest(url, map));
        }
    }

    @Override
    public void invoke(Object object, com.applovin.exoplayer2.l.m_2 flags) {
        // Ignores mode and forwards both captured arguments, the event object and the flags to one
        // static helper.
        com.applovin.exoplayer2.a.a_2.M((com.applovin.exoplayer2.a.a_2) this.firstArg, (an) this.secondArg, (com.applovin.exoplayer2.a.b_2) object, flags);
    }

    @Override
    public void invoke(Object object) {
        // Modes 4 and 5 forward to different static helpers with differently typed second
        // arguments; any other mode does nothing.
        switch (this.mode) {
            case 4:
                com.applovin.exoplayer2.a.a_2.V((com.applovin.exoplayer2.a.b_2.a_2) this.firstArg, (ac_2) this.secondArg, (com.applovin.exoplayer2.a.b_2) object);
                return;
            case 5:
                com.applovin.exoplayer2.a.a_2.R((com.applovin.exoplayer2.a.b_2.a_2) this.firstArg, (com.applovin.exoplayer2.c.e_2) this.secondArg, (com.applovin.exoplayer2.a.b_2) object);
                return;
            default:
                return;
        }
    }
}
