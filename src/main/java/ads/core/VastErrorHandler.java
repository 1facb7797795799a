/*
 * Error consumer for VAST parsing. It logs the throwable, releases waiting callbacks with whatever
 * model the holder has, and clears the holder's subscription reference.
 */
package ads.core;

import android.util.Log;

import io.reactivex.functions.Consumer;

public final class VastErrorHandler implements Consumer {
    public final VastModelHolder holder;

    @Override
    public final void accept(Object obj) {
        Log.e("VAST", "VastParser-" + ((Throwable) obj).getMessage(), (Throwable) obj);
        // Callbacks still run on failure and receive the holder's current model, which stays null
        // if no result was ever stored.
        this.holder.notifyCallbacks();
        this.holder.listener = null;
    }

    public VastErrorHandler(VastModelHolder holder) {
        this.holder = holder;
    }
}
