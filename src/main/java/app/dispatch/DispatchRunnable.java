/*
 * Defers one of several actions until run() is called: the constructor stores a target and a kind,
 * and run() casts target to the type that kind expects. The branches drain an SDK's queued start
 * callbacks, pass a target to a library helper, scan an activity's views for short text, or call a
 * method on a login dialog.
 */
package app.dispatch;

import android.app.Activity;
import android.view.View;

import app.pelmevan.AdSdk;
import app.pelmevan.SdkStartCallback;
import app.pelmevan.SdkStartTask;

import com.facebook.login.DeviceAuthDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

import kotlin.jvm.internal.Intrinsics;

// Runs one of several deferred actions against target, chosen by kind.
public final class DispatchRunnable implements Runnable {

    /**
     * kind selects the branch in run(). Any value other than 0 to 5 does nothing.
     */
    public final int kind;
    /**
     * run() casts this to the type the kind requires, so a mismatched pair fails with
     * ClassCastException.
     */
    public final Object target;

    public DispatchRunnable(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((CursorListAdapter) target).getClass();
                Collections.emptyList();
                throw null;

            case 1:
                // Starts the single pending callback first and clears it, then starts each queued
                // callback. Looping over an array copy lets each callback be removed from the
                // queue during the loop, and callbacks added while it runs stay queued for a later
                // run.
                AdSdk sdk = ((SdkStartTask) target).sdk;
                if (sdk.pendingCallback != null) {
                    sdk.pendingCallback.start();
                    sdk.pendingCallback = null;
                }
                for (SdkStartCallback callback : (SdkStartCallback[]) sdk.pendingCallbacks.toArray(new SdkStartCallback[0])) {
                    callback.start();
                    sdk.pendingCallbacks.remove(callback);
                }
                break;
            case 2:
                com.applovin.exoplayer2.m.a.i_2.a((com.applovin.exoplayer2.m.a.i_2) target);
                break;
            case 3:
                com.applovin.exoplayer2.ui.f_2.u((com.applovin.exoplayer2.ui.f_2) target);
                break;
            case 4:
                g8.e_2 observer = (g8.e_2) target;
                HashMap hashMap = g8.e_2.f;
                // The body runs only when m8.a_2.b returns false for this class. Any Throwable
                // goes to m8.a_2.a instead of escaping, while Exceptions inside the view scan are
                // dropped silently.
                if(!m8.a_2.b(g8.e_2.class)) {
                    try {
                        Intrinsics.checkNotNullParameter(observer, "this$0");
                        try {
                            int flag = c8.d_2.a;
                            // Both the root view and the activity held in observer.c must be
                            // present, or nothing happens.
                            View rootView = c8.d_2.b(observer.c.get());
                            Activity activity = observer.c.get();
                            if (rootView != null && activity != null) {
                                for (View view : (ArrayList<View>) g8.c_2.a(rootView)) {
                                    if (!y7.d_2.b(view)) {
                                        String text = g8.c_2.d(view);
                                        // Text longer than 300 characters is treated as empty, so
                                        // only views with 1 to 300 characters are passed on,
                                        // together with the root view and the activity's local
                                        // class name.
                                        if (text.length() > 300 || text.length() <= 0) {
                                            text = "";
                                        }
                                        if (text.length() > 0) {
                                            HashSet hashSet = g8.f_2.g;
                                            String localClassName = activity.getLocalClassName();
                                            Intrinsics.checkNotNullExpressionValue(localClassName, "activity.localClassName");
                                            g8.f_2.a_2.b(view, rootView, localClassName);
                                        }
                                    }
                                }
                            }
                        } catch (Exception unused) {
                        }
                    } catch(Throwable th) {
                        m8.a_2.a(g8.e_2.class, th);
                    }
                }

                break;
            case 5:
                DeviceAuthDialog deviceAuthDialog = (DeviceAuthDialog) target;
                int dialogState = DeviceAuthDialog.n;
                // Kind 5 checks that the dialog is not null, then calls its q method.
                Intrinsics.checkNotNullParameter(deviceAuthDialog, "this$0");
                deviceAuthDialog.q();
                break;
        }
    }
}
