/*
 * Dispatches many unrelated callback interfaces through one class whose only state is the
 * immutable mode chosen at construction. Each method switches on mode to pick a branch, and the
 * same number means different things in different methods: mode 0 returns the installations
 * registrar's result in b but checks inTransaction in apply. The branches cover component
 * factories, an Rx consumer, extractor factories, bundle deserializers, SQLite helpers and an
 * enable-flag handler that starts SDK features. Each branch casts its argument to the type it
 * expects, so the mode must match the callback being used.
 */
package app.dispatch;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.applovin.exoplayer2.ab_2;
import com.applovin.exoplayer2.am;
import com.applovin.exoplayer2.ax;
import com.applovin.exoplayer2.ba_2;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;

import io.reactivex.functions.Consumer;

import ads.core.HttpClient;

public final class SwitchCallbackAdapter implements androidx.arch.core.util.Function, Consumer, com.applovin.exoplayer2.l.p_2.b_2, com.applovin.exoplayer2.g_2.a_2, com.applovin.exoplayer2.l.h_2, com.applovin.exoplayer2.e.l_2, com.facebook.internal.l_2.a_2, i9.n_2.a_2, ListenerSet.IterationFinishedEvent, cd.f_2 {

    // Selects which of the implemented callbacks this instance performs.
    public final int mode;

    public SwitchCallbackAdapter(int mode) {
        this.mode = mode;
    }

    @Override
    public Object b(cd.u_2 container) {
        switch (this.mode) {
            case 0:
                return FirebaseInstallationsRegistrar.a(container);
            default:
                // Collects every registered entry of the requested type from the container and
                // pairs that set with one shared registrar instance.
                Set versions = container.c(de.d_2.class);
                // Lazily create the shared registrar with double-checked locking.
                de.c_2 registrar = de.c_2.b;
                if (registrar == null) {
                    synchronized (de.c_2.class) {
                        // Reading the field again under the lock stops two threads that both saw
                        // null from each creating and publishing their own registrar.
                        registrar = de.c_2.b;
                        if (registrar == null) {
                            registrar = new de.c_2();
                            de.c_2.b = registrar;
                        }
                    }
                }
                return new de.b_2(versions, registrar);
        }
    }

    @Override
    public void accept(Object object) {
        switch (this.mode) {

            case 2:
                HttpClient.HttpResponse response = (HttpClient.HttpResponse) object;
                // Only a status other than 200 is logged, as a warning; for example a 404 logs
                // "report error : status = 404", while 200 returns silently.
                if (response.statusCode != 200) {
                    Log.w("VastReporter", new StringBuilder("report error : status = ").append(response.statusCode).toString());
                    return;
                }
                return;

            case 8:
                ((com.applovin.exoplayer2.d.g_2.a_2) object).b();
                return;
            default:
                return;
        }
    }

    @Override
    public com.applovin.exoplayer2.e.h_2[] createExtractors() {
        // Modes 9 and 10 each return their own extractor set; any other mode returns a third.
        switch (this.mode) {
            case 9:
                return com.applovin.exoplayer2.e.c.b_2.e();

            case 10:
                return com.applovin.exoplayer2.e.h.c_2.b();

            default:
                return com.applovin.exoplayer2.e.i.e_2.b();
        }
    }

    @Override
    public void invoke(Object object, com.applovin.exoplayer2.l.m_2 flags) {
        // Ignores mode; the event object and flags go to one static helper.
        com.applovin.exoplayer2.a.a_2.i0((com.applovin.exoplayer2.a.b_2) object, flags);
    }

    @Override
    public Object apply(Object object) {
        // Mode 0 returns the boxed transaction flag, mode 1 the affected row count; modes 19 and
        // 20 never return and rethrow the given throwable as the cause of a new exception with a
        // timeout message.
        switch (this.mode) {
            case 0:
                return ((SupportSQLiteDatabase) object).inTransaction();
            case 1:
                return ((SupportSQLiteStatement) object).executeUpdateDelete();
            case 19:
                Throwable error = (Throwable) object;
                x8.b_2 logger = i9.n_2.h;
                throw new j9.a_2("Timed out while trying to open db.", error);
            case 20:
                Throwable error2 = (Throwable) object;
                x8.b_2 logger2 = i9.n_2.h;
                throw new j9.a_2("Timed out while trying to acquire the lock.", error2);
            default:
                // Used as an existence check: a cursor with 3 rows gives true, an empty one false;
                // closing the cursor stays with the caller.
                Cursor cursor = (Cursor) object;
                x8.b_2 logger3 = i9.n_2.h;
                return cursor.getCount() > 0;
        }
    }

    @Override
    public void e(boolean enabled) {
        // Every branch does nothing when enabled is false. In each branch, a true result from
        // m8.a_2.b for the class skips the work, and any throwable is passed to m8.a_2.a with that
        // class instead of propagating.
        switch (this.mode) {
            case 15:
                t7.m_2 sdk = t7.m_2.a;
                if (enabled) {
                    int appEventsValue = com.facebook.appevents.m_2.a;
                    if (!m8.a_2.b(com.facebook.appevents.m_2.class)) {
                        try {
                            com.facebook.appevents.l_2 callback = new com.facebook.appevents.l_2();
                            // The callback is added to the shared list before p_2.c() runs, so
                            // that call already sees it.
                            com.facebook.internal.p_2.f.add(callback);
                            com.facebook.internal.p_2.c();
                        } catch (Throwable error) {
                            m8.a_2.a(com.facebook.appevents.m_2.class, error);
                        }
                    }
                }
                break;
            case 16:
                if (enabled) {
                    v7.b_2 instance = v7.b_2.a;
                    if (!m8.a_2.b(v7.b_2.class)) {
                        try {
                            try {
                                // An Exception from submitting the task is swallowed by the inner
                                // catch; only other throwables reach the outer handler.
                                t7.m_2.c().execute(new v7.a_2(0));
                            } catch (Exception ignored) {
                                com.facebook.internal.f0_2 utility = com.facebook.internal.f0_2.a;
                                t7.m_2 sdk2 = t7.m_2.a;
                            }
                        } catch (Throwable error) {
                            m8.a_2.a(v7.b_2.class, error);
                        }
                    }
                }
                break;
            case 17:
                if (enabled) {
                    a8.h_2 handler = a8.h_2.a;
                    if (!m8.a_2.b(a8.h_2.class)) {
                        try {
                            // The flag is set before a() runs, so a() observes it as true.
                            a8.h_2.b.set(true);
                            a8.h_2.a();
                        } catch (Throwable error) {
                            m8.a_2.a(a8.h_2.class, error);
                        }
                    }
                }
                break;
            default:
                if (enabled) {
                    AtomicBoolean started = k8.d_2.a;
                    Class<k8.d_2> cls = k8.d_2.class;
                    synchronized (cls) {
                        if (!m8.a_2.b(cls)) {
                            try {
                                // getAndSet under the class lock lets this body run at most once;
                                // the flag stays true even if the later steps fail, so a repeated
                                // enable does not retry them.
                                if (!k8.d_2.a.getAndSet(true)) {
                                    t7.m_2 sdk3 = t7.m_2.a;
                                    // k8.d_2.a() runs only when t7.f0_2.b() reports true; the
                                    // scheduling below happens either way.
                                    if (t7.f0_2.b()) {
                                        k8.d_2.a();
                                    }
                                    int schedulerValue = k8.a_2.a;
                                    Class<k8.a_2> schedulerClass = k8.a_2.class;
                                    if (!m8.a_2.b(schedulerClass)) {
                                        try {
                                            // Runs k8.a_2.d immediately and then every 500 ms; a
                                            // failure here is reported under the scheduler class
                                            // rather than reaching the outer catch.
                                            k8.a_2.b.scheduleAtFixedRate(k8.a_2.d, 0, 500, TimeUnit.MILLISECONDS);
                                        } catch (Throwable scheduleError) {
                                            m8.a_2.a(schedulerClass, scheduleError);
                                        }
                                    }
                                }
                            } catch (Throwable error) {
                                m8.a_2.a(cls, error);
                            }
                        }
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public void invoke(Object object, FlagSet flags) {
        AnalyticsListener listener = (AnalyticsListener) object;
    }

    @Override
    public com.applovin.exoplayer2.e.h_2[] a(Uri uri, Map map) {
        // Every mode passes this adapter, together with the uri and map, to the same helper.
        switch (this.mode) {
            case 9:
                return com.applovin.exoplayer2.e.b0_2.a(this, uri, map);
            case 10:
                return com.applovin.exoplayer2.e.b0_2.a(this, uri, map);
            default:
                return com.applovin.exoplayer2.e.b0_2.a(this, uri, map);
        }
    }

    @Override
    public com.applovin.exoplayer2.g_2 fromBundle(Bundle bundle) {
        // Each listed mode selects the static deserializer of one type, for example mode 6 uses
        // ax.c; any unlisted mode, including 0, falls back to v_2.b.
        switch (this.mode) {

            case 12:
                return com.applovin.exoplayer2.h.a.a_2.a_3.b(bundle);
            case 13:
                return com.applovin.exoplayer2.m.o_2.b(bundle);
            case 4:
                return ab_2.b(bundle);
            case 5:
                return am.b(bundle);
            case 6:
                return ax.c(bundle);
            case 7:
                return ba_2.b(bundle);
            default:
                return com.applovin.exoplayer2.v_2.b(bundle);
        }
    }
}
