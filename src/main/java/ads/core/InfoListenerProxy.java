/*
 * Forwards MediaPlayer info events to whatever listener the owning view holds at call time, so the
 * view can replace it after registration.
 */
package ads.core;

import android.media.MediaPlayer;

public final class InfoListenerProxy implements MediaPlayer.OnInfoListener {
    public final VideoAdView owner;

    @Override
    public boolean onInfo(MediaPlayer player, int what, int extra) {
        MediaPlayer.OnInfoListener listener = this.owner.infoListener;
        if (listener == null) {
            // With no listener set, the event is reported as handled.
            return true;
        }
        return listener.onInfo(player, what, extra);
    }

    public InfoListenerProxy(VideoAdView owner) {
        super();
        this.owner = owner;
    }
}
