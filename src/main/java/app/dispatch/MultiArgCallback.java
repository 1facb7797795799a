package app.dispatch;

import com.applovin.exoplayer2.ac_2;
import com.applovin.exoplayer2.an;

import java.io.File;
import java.util.Map;
import java.util.Set;

import m9.b1_2;

import ads.core.CacheClient;
import ads.core.FileCache;
import ads.core.HttpGetRequest;

/**
 * The types of firstArg and secondArg depend on mode. A mismatched mode and argument pair fails
 * with ClassCastException at the cast.
 */
public final class MultiArgCallback implements l.a_2, ih.d_2, eh.c_2, com.applovin.exoplayer2.l.p_2.b_2, com.applovin.exoplayer2.l.p_2.a_2, j9.b_2.a_2, za.p_2.a_2, za.p_2.b_2 {

    public final Object firstArg;
    public final Object secondArg;
    public final int mode;

    public MultiArgCallback(int mode, Object first, Object second) {
        this.mode = mode;
        this.secondArg = second;
        this.firstArg = first;
    }

    public MultiArgCallback(int mode, String first, Object second) {
        this.mode = mode;
        this.secondArg = second;
        this.firstArg = first;
    }

    @Override
    public void c(nh.c_2.a_2 emitter) {
        CacheClient client = (CacheClient) this.secondArg;
        String url = (String) this.firstArg;

        FileCache fileCache = FileCache.getInstance(client.context);
        String fileName = FileCache.getFileName(url);

        String cacheDirPath = FileCache.getCacheDirPath();
        File file = new File(cacheDirPath, fileName);
        // d is called only when the cached file already exists. a() is called in both cases, so a
        // cache miss completes with no item.
        if (file.exists()) {
            emitter.d(file);
        }
        emitter.a();
    }

    @Override
    public final Object execute() {
        switch (this.mode) {
            case 6: {
                h9.h_2 fetchOperation = (h9.h_2) this.firstArg;
                a9.r_2 updateOperation = (a9.r_2) this.secondArg;

                return fetchOperation.c.K(updateOperation);
            }
            default: {
                h9.h_2 fetchOperation = (h9.h_2) this.firstArg;
                Map updatesWithError = (Map) this.secondArg;

                // Each entry is reported as INVALID_PAYLOD with its key and Integer value. An
                // empty map reports nothing. A null value throws on intValue().
                for (Map.Entry entry : (Set<Map.Entry>) updatesWithError.entrySet()) {
                    fetchOperation.i.h(((Integer) entry.getValue()).intValue(), e9.c_2.a_2.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
            }
        }
    }

    @Override
    public Object apply(Object object) {
        switch (this.mode) {
            case 0:
                ((n1.a_2) object).O((String) this.firstArg, (Object[]) this.secondArg);
                return null;
            default:
                Map map = (Map) this.secondArg;
                String url = (String) this.firstArg;
                String signature = (String) object;

                // This writes into the caller's map itself, replacing any earlier "signature"
                // entry, before the GET request is built from it.
                map.put("signature", signature);
                return new oh.a_2<>(new HttpGetRequest(url, map));
        }
    }

    @Override
    public void invoke(Object object, com.applovin.exoplayer2.l.m_2 flags) {
        com.applovin.exoplayer2.a.a_2.M((com.applovin.exoplayer2.a.a_2) this.firstArg, (an) this.secondArg, (com.applovin.exoplayer2.a.b_2) object, flags);
    }

    @Override
    public void invoke(Object object) {
        switch (this.mode) {
            case 4:
                com.applovin.exoplayer2.a.a_2.V((com.applovin.exoplayer2.a.b_2.a_2) this.firstArg, (ac_2) this.secondArg, (com.applovin.exoplayer2.a.b_2) object);
                return;
            case 5:
                com.applovin.exoplayer2.a.a_2.R((com.applovin.exoplayer2.a.b_2.a_2) this.firstArg, (com.applovin.exoplayer2.c.e_2) this.secondArg, (com.applovin.exoplayer2.a.b_2) object);
                return;
            case 8:
                ((n9.b_2) object).q0();
                return;
            case 9:
                ((n9.b_2) object).U();
                return;
            case 10:
                n9.b_2 analyticsListener = (n9.b_2) object;
                // J is called before C on the same listener.
                analyticsListener.J();
                analyticsListener.C();
                return;
            case 12:
                ((n9.b_2) object).S();
                return;
            case 13:
                ((n9.b_2) object).k0();
                return;
            default:
                ((n9.b_2) object).p0();
                return;
        }
    }

    @Override
    public void d(Object object, za.k_2 flags) {
        n9.j_2 collector = (n9.j_2) this.firstArg;
        ((n9.b_2) object).p((b1_2) this.secondArg, new n9.b_2.b_3(flags, collector.e));
    }
}
