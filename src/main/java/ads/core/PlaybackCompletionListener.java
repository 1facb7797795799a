/*
 * MediaPlayer completion callback for a video ad view. It first forwards to the view's own
 * completion listener, then sends the complete tracking event at most once per play data object.
 */
package ads.core;

import android.media.MediaPlayer;

import app.videoad.AdDataStore;

// Handles video completion: notifies registered listener and reports complete event
public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoAdView player;

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        MediaPlayer.OnCompletionListener onCompletionListener = this.player.completionListener;
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion(mediaPlayer);
        }
        // With no event tracker or no source, only the forwarding above happens.
        AdDataStore adDataStore = this.player.eventTracker;
        if (adDataStore != null) {
            AdVideoPlayData adVideoPlayData = (AdVideoPlayData) adDataStore.source;
            // The flag is set after sending, so a later completion for the same AdVideoPlayData,
            // for example after a replay, does not report complete again.
            if (adVideoPlayData != null && !adVideoPlayData.haveReportCompletion) {
                TrackingSender.sendEvent(adDataStore.getTrackingEvents(), TrackingEvent.complete);
                ((AdVideoPlayData) adDataStore.source).haveReportCompletion = true;
            }
        }
    }

    public PlaybackCompletionListener(VideoAdView videoAdView) {
        this.player = videoAdView;
    }
}
