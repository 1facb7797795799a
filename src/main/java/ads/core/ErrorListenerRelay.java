package ads.core;

import android.media.MediaPlayer;

/**
 * Relays MediaPlayer errors to the view's errorListener; with none set the error counts as
 * handled.
 */
public final class ErrorListenerRelay implements MediaPlayer.OnErrorListener {
    public final VideoAdView owner;

    public ErrorListenerRelay(VideoAdView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        MediaPlayer.OnErrorListener listener = this.owner.errorListener;
        if (listener == null) {
            return true;
        }
        return listener.onError(player, what, extra);
    }
}
