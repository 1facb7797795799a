/*
 * Handles the end of playback in the interstitial show activity: it marks the video completed,
 * stops any countdown timer, broadcasts the completion with the ad's sid and video URL, then
 * closes the activity.
 */
package app.fenreria;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.CountDownTimer;

import com.fenreria.sdk.rewardedvideo.InterstitialShowActivity;

import app.videoad.ShowEventReceiver;
import com.fenreria.sdk.AdData;

public final class CompletionListener implements MediaPlayer.OnCompletionListener
{
    public final InterstitialShowActivity activity;

    public CompletionListener(InterstitialShowActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer)
    {
        InterstitialShowActivity showActivity = this.activity;
        showActivity.completed = true;
        com.fenreria.sdk.rewardedvideo.CountdownHolder countdown = showActivity.countdown;
        // Either the countdown holder or its timer may be null; the timer is cancelled only when
        // both exist.
        if (countdown != null)
        {
            CountDownTimer countDownTimer = countdown.timer;
            if (countDownTimer != null)
            {
                countDownTimer.cancel();
            }
        }

        Context appContext = showActivity.getApplicationContext();
        AdData adInfo = this.activity.ad;
        String videoUrl = this.activity.videoUrl;
        boolean registered = ShowEventReceiver.receiverRegistered;
        // Broadcast that the video ad played to the end.
        Intent intent = new Intent("com.fenreria.sdk.core.action_videoad_show_completed");
        // adInfo must be non-null here, as its sid is read unconditionally.
        intent.putExtra("com.fenreria.sdk.core.extra_sid", adInfo.sid);
        intent.putExtra("com.fenreria.sdk.core.extra_url", videoUrl);
        appContext.sendBroadcast(intent);

        this.activity.countdown = null;
        this.activity.close();
    }
}
