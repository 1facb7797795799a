/*
 * Delivers redraw and completion signals from any thread to a CallbackDrawable on the main looper,
 * so handleMessage always runs on the UI thread. The drawable is held only weakly, so a pending
 * message does not keep it alive, and messages arriving after it is collected are dropped.
 */
package ads.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public final class MainThreadHandler extends Handler {
    public final WeakReference<CallbackDrawable> target;

    public MainThreadHandler(CallbackDrawable drawable) {
        super(Looper.getMainLooper());
        this.target = new WeakReference<>(drawable);
    }

    /**
     * A message with what == -1 redraws the drawable; any other message notifies its callbacks.
     */
    @Override
    public final void handleMessage(@NonNull Message msg) {
        final CallbackDrawable drawable = target.get();
        if (null == drawable) return;
        if (msg.what == -1) {
            drawable.invalidateSelf();
        } else {
            for (Completable d : drawable.callbacks) d.onDone();
        }
    }
}
