/*
 * Forwards MediaPlayer seek completion to whatever listener the video ad view holds at that
 * moment.
 */
package ads.core;

import android.media.MediaPlayer;

//Relays MediaPlayer's onSeekComplete callback to the player's seekCompleteListener
public final class SeekCompleteRelay implements MediaPlayer.OnSeekCompleteListener {
    public final VideoAdView player;

    @Override
    public final void onSeekComplete(MediaPlayer mediaPlayer) {
        // The field is read on each callback, so a listener set or cleared after construction
        // takes effect, and when it is null the event is dropped.
        MediaPlayer.OnSeekCompleteListener onSeekCompleteListener = this.player.seekCompleteListener;
        if (onSeekCompleteListener != null) {
            onSeekCompleteListener.onSeekComplete(mediaPlayer);
        }
    }

    public SeekCompleteRelay(VideoAdView videoAdView) {
        this.player = videoAdView;
    }
}
