/*
 * Resumes the activity's player each time a MediaPlayer seek finishes.
 */
package app.fenreria;

import android.media.MediaPlayer;

import com.fenreria.sdk.rewardedvideo.SspRewardVideoShowActivity;

public final class VideoSeekListener implements MediaPlayer.OnSeekCompleteListener {
    public final SspRewardVideoShowActivity activity;

    public VideoSeekListener(SspRewardVideoShowActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onSeekComplete(MediaPlayer mp) {
        // Playback resumes on every completed seek, whatever position the seek reached.
        this.activity.playerView.resumePlayback();
    }
}
