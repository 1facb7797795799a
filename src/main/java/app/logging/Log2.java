package app.logging;

import android.util.Log;

import io.reactivex.functions.Consumer;

/**
 * Debug log of the SDK; as a Consumer it logs each item it receives.
 */
public final class Log2 implements Consumer<Object> {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    @Override
    public void accept(Object item) {
        log("FenreRia", String.valueOf(item));
    }
}
