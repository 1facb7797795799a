/*
 * Static helpers for JSON bridge call parsing, a uid cached from shared preferences, OMID
 * JavaScript calls into a WebView, thin wrappers over Room's coroutine helpers, argument checks
 * and XML text reading. The instance methods let the class serve as a Gson object constructor that
 * yields a ConcurrentHashMap and as a Glide disk cache that stores nothing.
 */
package app.pelmevan;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.internal.ObjectConstructor;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.internal.Symbol;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import ads.core.BridgeWebView;

public final class SdkUtils implements ObjectConstructor, je.l_2, DiskCache {

    /**
     * Empty means not yet loaded, so getUid reads preferences again on every call while the stored
     * value is empty.
     */
    public static String uid = "";

    /**
     * Lowered by decrementRefCount, which never takes it below zero.
     */
    public static int refCount;
    public static final byte[] BASE64_ALPHABET = {65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85,
            86, 87, 88, 89, 90, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114,
            115, 116, 117, 118, 119, 120, 121, 122, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 43, 47};
    public static final Symbol COMPLETING_ALREADY = new Symbol("COMPLETING_ALREADY");
    public static final Symbol COMPLETING_WAITING_CHILDREN = new Symbol("COMPLETING_WAITING_CHILDREN");
    public static final Symbol COMPLETING_RETRY = new Symbol("COMPLETING_RETRY");
    public static final Symbol TOO_LATE_TO_CANCEL = new Symbol("TOO_LATE_TO_CANCEL");
    public static final Symbol SEALED = new Symbol("SEALED");
    public static final Symbol UNLOCK_FAIL = new Symbol("UNLOCK_FAIL");
    public static final Symbol LOCKED = new Symbol("LOCKED");
    public static final Symbol UNLOCKED = new Symbol("UNLOCKED");

    /**
     * str2 must parse to an object with method and params members, and params must itself be an
     * object. Callback is optional. Any failure while reading these becomes BridgeException.
     */
    public static bridge.BridgeCall parseBridgeCall(Activity activity, BridgeWebView bridgeWebView, String str, String str2) throws bridge.BridgeException {
        try {
            JsonObject k = JsonParser.parseString(str2).getAsJsonObject();
            String n = k.get("method").getAsString();
            JsonObject k2 = k.get("params").getAsJsonObject();
            String callback = k.has("callback") ? k.get("callback").getAsString() : null;
            return new bridge.BridgeCall(activity, bridgeWebView, str, n, callback, k2);
        } catch (Exception unused) {
            throw new bridge.BridgeException();
        }
    }

    /**
     * Returns the cached uid, loading it from the same preferences file setUid writes when the
     * cache is empty; a missing key loads the empty string.
     */
    public static String getUid(Context context) {
        if (TextUtils.isEmpty(uid)) {
            uid = context.getSharedPreferences("com.fenreria.sdk_preferences", 0).getString("uid", "");
        }
        return uid;
    }

    public static synchronized void setUid(Context context, String uid) {
        SdkUtils.uid = uid;
        // apply() writes asynchronously, so the field is set first and getUid sees the new value
        // at once.
        context.getSharedPreferences("com.fenreria.sdk_preferences", 0).edit().putString("uid", uid).apply();
    }

    /**
     * Builds a javascript: URL calling omidBridge.method with literal arguments, guarded so it
     * does nothing when window.omidBridge is undefined. E.g. method "start" with args (null, 5,
     * "a") gives javascript: if(window.omidBridge!==undefined){omidBridge.start("",5,"a")}.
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
                // Drops the comma left after the last argument; with no arguments it is skipped so
                // the opening parenthesis stays.
                builder.setLength(builder.length() - 1);
            }
            String script = builder.append(")}").toString();
            Handler handler = view.getHandler();
            // loadUrl is posted to the view's handler when called from another thread. When the
            // view has no handler (not attached) or the call is already on its looper, it runs
            // directly.
            if (handler != null && Looper.myLooper() != handler.getLooper()) {
                handler.post(() -> view.loadUrl(script));
            } else {
                view.loadUrl(script);
            }
        } else {
            String message = "The WebView is null for " + method;
            // The null-view message is logged only when k2.a_2.a is true.
            if (k2.a_2.a && !TextUtils.isEmpty(message)) {
                Log.i("OMIDLIB", message);
            }
        }
    }

    /**
     * Wraps CoroutinesRoom.createFlow with inTransaction false, so the flow runs callable again
     * when the named tables are invalidated.
     */
    public static final Flow flow(RoomDatabase db, String[] tableNames, Callable callable) {
        return CoroutinesRoom.createFlow(db, false, tableNames, callable);
    }

    public static final void decrementRefCount() {
        int i2 = refCount;
        // E.g. two calls starting from 1 give 0 and then leave it at 0.
        if (i2 > 0) {
            refCount = i2 - 1;
        }
    }

    /**
     * When both db checks pass, the callable runs inline on the calling thread. Otherwise it runs
     * through withContext on the dispatcher of the context's transaction element, or the db
     * fallback when that element or its dispatcher is absent (Room's CoroutinesRoom.execute).
     */
    public static final Object execute(RoomDatabase db, Callable callable, Continuation continuation) {
        return CoroutinesRoom.execute(db, false, callable, continuation);
    }

    public static void checkNotNull(Object obj, String str) {
        if (obj == null) {
            throw new NullPointerException(str);
        }
    }


    /**
     * Zero is rejected too; e.g. i2 = 0 with str "count" throws "count > 0 required but it was 0".
     */
    public static void checkPositive(int i2, String str) {
        if (i2 <= 0) {
            throw new IllegalArgumentException(str + " > 0 required but it was " + i2);
        }
    }

    @Override
    public Object construct() {
        // As a Gson ObjectConstructor, each call returns a new empty ConcurrentHashMap.
        return new ConcurrentHashMap<>();
    }

    @Override
    public Object zza() {
        return new lc.c_2();
    }

    /**
     * Returns the first child's trimmed data that is non-empty. If every child trims to empty it
     * returns "" from the last child, and with no children it returns null. Every child must be a
     * text or CDATA node, since each is cast to CharacterData.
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
     * Lookups always return null and writes, deletes and clears below are ignored.
     */
    @Override
    public File get(Key key) {
        return null;
    }

    @Override
    public void put(Key key, DiskCache.Writer writer) {
    }

    @Override
    public void delete(Key key) {
    }

    @Override
    public void clear() {
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
