package app.pelmevan;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import j$.util.concurrent.ConcurrentHashMap;

import app.dispatch.j0_2;

import java.io.File;
import java.util.concurrent.Callable;

import jc.DateFormats;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import pi.q0_2;
import pi.y0_2;
import pi.z0_2;

import ads.core.BridgeWebView;

public final class SdkUtils implements oc.w_2, re.c_2, je.l_2, p4.a_2 {

    /**
     * getUid rereads preferences on every call while this is empty.
     */
    public static String uid = "";

    public static int refCount;

    public static volatile q3.f_2 sharedFetcher;

    public static volatile q3.e_2 sharedCache;
    public static final byte[] BASE64_ALPHABET = {65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85,
            86, 87, 88, 89, 90, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114,
            115, 116, 117, 118, 119, 120, 121, 122, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 43, 47};
    public static final ui.r_2 COMPLETING_ALREADY = new ui.r_2("COMPLETING_ALREADY");
    public static final ui.r_2 COMPLETING_WAITING_CHILDREN = new ui.r_2("COMPLETING_WAITING_CHILDREN");
    public static final ui.r_2 COMPLETING_RETRY = new ui.r_2("COMPLETING_RETRY");
    public static final ui.r_2 TOO_LATE_TO_CANCEL = new ui.r_2("TOO_LATE_TO_CANCEL");
    public static final ui.r_2 SEALED = new ui.r_2("SEALED");
    public static final q0_2 FALSE = new q0_2(false);
    public static final q0_2 TRUE = new q0_2(true);
    public static final ui.r_2 UNLOCK_FAIL = new ui.r_2("UNLOCK_FAIL");
    public static final ui.r_2 LOCKED = new ui.r_2("LOCKED");
    public static final ui.r_2 UNLOCKED = new ui.r_2("UNLOCKED");
    public static final wi.a_2 LOCKED_STATE = new wi.a_2(SdkUtils.LOCKED);
    public static final wi.a_2 UNLOCKED_STATE = new wi.a_2(SdkUtils.UNLOCKED);

    /**
     * str2 must parse to an object with method and params members, and params must itself be an
     * object. Callback is optional. Any failure while reading these becomes BridgeCallException.
     */
    public static b3.BridgeCall parseBridgeCall(Activity activity, BridgeWebView bridgeWebView, String str, String str2) throws b3.BridgeCallException {
        try {
            he.j_2 k = he.l_2.b(str2).k();
            String n = k.t("method").n();
            he.j_2 k2 = k.t("params").k();
            String callback = k.y("callback") ? k.t("callback").n() : null;
            return new b3.BridgeCall(activity, bridgeWebView, str, n, callback, k2);
        } catch (Exception unused) {
            throw new b3.BridgeCallException();
        }
    }

    public static String getUid(Context context) {
        if (TextUtils.isEmpty(uid)) {
            uid = context.getSharedPreferences("com.fenreria.sdk_preferences", 0).getString("uid", "");
        }
        return uid;
    }

    /**
     * The in-memory value is set before the asynchronous apply, so getUid sees it at once.
     */
    public static synchronized void setUid(Context context, String uid) {
        SdkUtils.uid = uid;
        context.getSharedPreferences("com.fenreria.sdk_preferences", 0).edit().putString("uid", uid).apply();
    }

    /**
     * Builds a call to omidBridge that runs only if it exists. A null argument becomes "",
     * non-strings are appended as is, strings starting with { go in unquoted, and other strings
     * get double quotes. Example: method start with (null, 5, "x") gives
     * omidBridge.start("",5,"x").
     */
    public static void invokeOmidBridge(WebView view, String method, Object... args) {
        if (view != null) {
            StringBuilder builder = new StringBuilder(128);
            builder.append("javascript: if(window.omidBridge!==undefined){omidBridge.");
            builder.append(method);
            builder.append("(");
            if (args.length > 0) {
                for (Object arg : args) {
                    if (arg == null) {
                        builder.append('"');
                        builder.append('"');
                    } else if (!(arg instanceof String)) {
                        builder.append(arg);
                    } else {
                        String text = arg.toString();
                        // JSON objects are passed through unquoted
                        if (text.startsWith("{")) {
                            builder.append(text);
                        } else {
                            builder.append('"');
                            builder.append(text);
                            builder.append('"');
                        }
                    }
                    builder.append(",");
                }
                // Drops the trailing comma; only reached when at least one argument was appended.
                builder.setLength(builder.length() - 1);
            }
            String script = builder.append(")}").toString();
            Handler handler = view.getHandler();
            // Posts to the view's thread when called from another looper. Runs inline when already
            // on that thread or when the view has no handler.
            if (handler != null && Looper.myLooper() != handler.getLooper()) {
                handler.post(new o2.e_2(view, script));
            } else {
                view.loadUrl(script);
            }
        } else {
            String message = android.support.v4.media.a_2.h("The WebView is null for ", method);
            if (k2.a_2.a && !TextUtils.isEmpty(message)) {
                Log.i("OMIDLIB", message);
            }
        }
    }

    public static final si.a0_2 flow(j1.y_2 db, String[] tableNames, Callable callable) {
        j1.h_2 flowBlock = new j1.h_2(false, db, tableNames, callable, null);
        return new si.a0_2<>(flowBlock);
    }

    /**
     * Never lets the count go below zero.
     */
    public static final void decrementRefCount() {
        int i2 = refCount;
        if (i2 > 0) {
            refCount = i2 - 1;
        }
    }

    /**
     * When both db checks pass, the callable runs inline on the calling thread. Otherwise it runs
     * through withContext on the dispatcher from the context's j0_2 element, or the db fallback
     * when that element or its dispatcher is absent.
     */
    public static final Object execute(j1.y_2 db, Callable callable, yh.d_2 continuation) {
        try {
            Object result;
            if (db.k() && db.d.getWritableDatabase().e0()) {
                result = callable.call();
            } else {
                j0_2 transactionElement = continuation.getContext().a(j0_2.f);
                yh.e_2 dispatcher;
                if (transactionElement == null || (dispatcher = transactionElement.d) == null) {
                    dispatcher = DateFormats.t(db);
                }
                result = CoroutineLaunchers.withContext(continuation, dispatcher, new j1.i_2(callable, null));
            }
            return result;
        } catch (Throwable thrown) {
            // Rethrows the original throwable, checked ones included, without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    public static void checkNotNull(Object obj, String str) {
        if (obj == null) {
            throw new NullPointerException(str);
        }
    }

    /**
     * Returns the inner value of a z0_2 holding a non-null one; anything else comes back
     * unchanged.
     */
    public static final Object unwrapValue(Object obj) {
        z0_2 wrapper;
        if (obj instanceof z0_2) {
            wrapper = (z0_2) obj;
        } else {
            wrapper = null;
        }
        if (wrapper != null) {
            y0_2 inner = wrapper.a;
            if (inner != null) {
                obj = inner;
            }
        }
        return obj;
    }

    /**
     * Example: checkPositive(0, "size") throws with "size > 0 required but it was 0".
     */
    public static void checkPositive(int i2, String str) {
        if (i2 <= 0) {
            throw new IllegalArgumentException(str + " > 0 required but it was " + i2);
        }
    }

    @Override
    public Object construct() {
        return new ConcurrentHashMap<>();
    }

    /**
     * Consumes input from position f and emits codewords through e, one step per call.
     */
    @Override
    public void e(re.d_2 context) {
        String message = context.a;
        int position = context.f;
        int length = message.length();
        int digitCount;
        if (position < length) {
            char nextChar = message.charAt(position);
            digitCount = 0;
            // Counts the run of digits starting at f. Stops at the first non-digit or at the end
            // of input.
            while (nextChar >= '0' && nextChar <= '9' && position < length) {
                digitCount++;
                if (++position < length) {
                    nextChar = message.charAt(position);
                }
            }
        } else {
            digitCount = 0;
        }
        // Two consecutive digits are packed into one codeword
        if (digitCount >= 2) {
            int first = context.a.charAt(context.f);
            char second = context.a.charAt(context.f + 1);
            // Rechecks both characters, since the pair is read again from context.f.
            if (!(first >= 48 && first <= 57) || !(second >= '0' && second <= '9')) {
                throw new IllegalArgumentException("not digits: " + (char) first + second);
            }
            first -= 48;
            context.e((char) ae.c_2.g(second, -48, first * 10, 130));
            context.f += 2;
            return;
        }
        // Read before the mode lookahead so the single-character path below still has it.
        int codeChar = context.b();
        int mode = q8.b_2.i0(context.a, context.f, 0);
        // A non-zero mode emits its latch codeword and sets g without consuming input.
        switch (mode) {
            case 0:
                break;
            case 1:
                context.e('\u00e6');
                context.g = 1;
                return;
            case 2:
                context.e('\u00ef');
                context.g = 2;
                return;
            case 3:
                context.e('\u00ee');
                context.g = 3;
                return;
            case 4:
                context.e('\u00f0');
                context.g = 4;
                return;
            case 5:
                context.e('\u00e7');
                context.g = 5;
                return;
            default:
                throw new IllegalStateException("Illegal mode: ".concat(String.valueOf(mode)));
        }
        // When f0 holds, a shift codeword goes out first and the value is reduced by 128. With b()
        // returning 200, the shift is followed by 73.
        if (q8.b_2.f0((char) codeChar)) {
            context.e('\u00eb');
            codeChar -= 128;
            context.e((char) (codeChar + 1));
            context.f++;
            return;
        }
        // Otherwise one codeword of value plus 1 is emitted; 65 becomes 66.
        context.e((char) (codeChar + 1));
        context.f++;
    }

    @Override
    public Object zza() {
        return new lc.c_2();
    }

    /**
     * Returns the first child text that is non-blank after trimming. If all children are blank it
     * returns the last trimmed one, and null when there are no children. Every child is cast to
     * CharacterData, so an element child throws ClassCastException.
     */
    public static String getNodeText(Node node) {
        NodeList childNodes = node.getChildNodes();
        String text = null;
        for (int i = 0; i < childNodes.getLength(); i++) {
            text = ((CharacterData) childNodes.item(i)).getData().trim();
            if (text.length() != 0) {
                break;
            }
        }
        return text;
    }

    /**
     * Lookups always return null and writes below are ignored.
     */
    @Override
    public File a(l4.f_2 key) {
        return null;
    }

    @Override
    public void b(l4.f_2 key, n4.g_2 writer) {
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
