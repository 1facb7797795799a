// Stand-in for Google datatransport (obfuscated, behind Firebase): its Logging helper, printing to
// logcat.
package f9;

import android.util.Log;

public final class a_2 {
    public static void a(String tag, String message, Object arg) {
        Log.d(c(tag), String.format(message, arg));
    }

    public static void b(String tag, String message, Throwable error) {
        Log.e(c(tag), message, error);
    }

    public static String c(String tag) {
        return tag;
    }
}
