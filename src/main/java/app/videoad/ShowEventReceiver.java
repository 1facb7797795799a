/*
 * Relays show-progress broadcasts for one ad to that ad's ShowListener. The code that displays the
 * ad calls send or sendShowError with the ad's session id and video URL, and each registered
 * receiver ignores broadcasts whose id or URL differ from its own ad's. Registering and
 * unregistering can be repeated harmlessly. A close event notifies the listener and then
 * unregisters the receiver, so each registration covers one show.
 */
package app.videoad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.fenreria.sdk.AdData;

public final class ShowEventReceiver extends BroadcastReceiver {
    public static final Object staticLock = new Object();

    public final Context context;
    public final VideoAdHolder ad;

    public static boolean receiverRegistered;
    /**
     * Guarded by lock; it keeps repeated calls from registering twice or from unregistering a
     * receiver Android no longer holds, which would throw IllegalArgumentException.
     */
    public boolean isRegistered = false;
    public final Object lock = new Object();

    public ShowEventReceiver(Context context, VideoAdHolder ad) {
        this.context = context;
        this.ad = ad;
    }

    public final synchronized void register() {
        synchronized (lock) {
            if (isRegistered) {
                return;
            }
            // The filter covers all five show actions; a new action must be added here and also
            // handled in onReceive.
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.fenreria.sdk.core.action_videoad_showed");
            filter.addAction("com.fenreria.sdk.core.action_videoad_show_error");
            filter.addAction("com.fenreria.sdk.core.action_videoad_show_completed");
            filter.addAction("com.fenreria.sdk.core.action_videoad_click");
            filter.addAction("com.fenreria.sdk.core.action_videoad_close");

            // From API 33 a runtime receiver must state whether it is exported;
            // RECEIVER_NOT_EXPORTED keeps other apps from reaching it.
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                // Older versions instead require senders to hold a permission named after this
                // package.
                context.registerReceiver(this, filter, context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
            }

            isRegistered = true;
        }
    }

    public final synchronized void unregister() {
        synchronized (lock) {
            if (!isRegistered) {
                return;
            }

            context.unregisterReceiver(this);

            isRegistered = false;
        }
    }

    /**
     * Sends the show event action of the ad's video url to the receiver of that show; setPackage
     * limits delivery to this app's own receivers.
     */
    public static void send(Context context, String action, AdData session, String url) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra("com.fenreria.sdk.core.extra_sid", session.sid);
        intent.putExtra("com.fenreria.sdk.core.extra_url", url);
        context.sendBroadcast(intent);
    }

    /**
     * Works like send with the show-error action, always carrying error code 5004 and the given
     * message.
     */
    public static void sendShowError(Context context, AdData session, String url, String error) {
        Intent intent = new Intent("com.fenreria.sdk.core.action_videoad_show_error");
        intent.setPackage(context.getPackageName());
        intent.putExtra("com.fenreria.sdk.core.extra_sid", session.sid);
        intent.putExtra("com.fenreria.sdk.core.extra_url", url);
        intent.putExtra("com.fenreria.sdk.core.extra_error_code", 5004);
        intent.putExtra("com.fenreria.sdk.core.extra_error_msg", error);
        context.sendBroadcast(intent);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // sid and url come from the sender; both must match this receiver's ad before any listener
        // is called.
        String sid = intent.getStringExtra("com.fenreria.sdk.core.extra_sid");
        String url = intent.getStringExtra("com.fenreria.sdk.core.extra_url");

        VideoAdHolder h = this.ad;
        AdData ad = h.ad;
        String videoUrl = h.getVideoUrl();
        // Without ad data or a video URL no broadcast can match, so every event is ignored.
        if (ad == null) {
            return;
        }
        if (videoUrl == null) {
            return;
        }
        // TextUtils.equals treats two nulls as equal, so a missing sid extra matches only an ad
        // whose sid is also null.
        if (!TextUtils.equals(sid, ad.sid)) {
            return;
        }
        if (!TextUtils.equals(url, videoUrl)) {
            return;
        }
        if ("com.fenreria.sdk.core.action_videoad_showed".equals(action)) {
            VideoAdHolder h1 = this.ad;
            ShowListener listener = h1.showListener;
            if (listener != null) {
                listener.onShowed(h1);
            }
        } else if ("com.fenreria.sdk.core.action_videoad_show_error".equals(action)) {
            ShowListener listener = this.ad.showListener;
            // A missing error code extra reads as 0.
            int errorCode = intent.getIntExtra("com.fenreria.sdk.core.extra_error_code", 0);
            String errorMsg = intent.getStringExtra("com.fenreria.sdk.core.extra_error_msg");
            VideoAdHolder h3 = this.ad;
            // showing is cleared before the listener runs, so the listener already sees the ad as
            // not showing.
            h3.showing = false;
            LoadError error = new LoadError(errorCode, errorMsg);
            if (listener != null) {
                listener.onShowError(h3, error);
            }
        } else if ("com.fenreria.sdk.core.action_videoad_show_completed".equals(action)) {
            VideoAdHolder h4 = this.ad;
            ShowListener listener = h4.showListener;
            if (listener != null) {
                listener.onShowCompleted(h4);
            }
        } else if ("com.fenreria.sdk.core.action_videoad_click".equals(action)) {
            VideoAdHolder h5 = this.ad;
            ShowListener listener = h5.showListener;
            if (listener != null) {
                listener.onClicked(h5);
            }
        } else if ("com.fenreria.sdk.core.action_videoad_close".equals(action)) {
            VideoAdHolder h6 = this.ad;
            // Cleared first, as with a show error, so the listener sees the ad as no longer
            // showing.
            h6.showing = false;
            ShowListener listener = h6.showListener;
            if (listener != null) {
                listener.onClosed(h6);
            }

            // Close is the last event of a show, so the receiver removes itself; later broadcasts
            // for this ad no longer reach it.
            unregister();
        }
    }
}
