package app.fenreria;

import android.media.MediaPlayer;

import com.fenreria.sdk.rewardedvideo.InterstitialShowActivity;

public final class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener
{
    public final InterstitialShowActivity activity;

    public SeekCompleteListener(InterstitialShowActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onSeekComplete(MediaPlayer mediaPlayer)
    {
        // Calls start() on the activity's player as soon as a seek finishes.
        this.activity.player.start();
    }
}
