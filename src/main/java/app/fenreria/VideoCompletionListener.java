package app.fenreria;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import com.fenreria.sdk.rewardedvideo.SspRewardVideoShowActivity;
import com.fenreria.sdk.rewardedvideo.CountdownHolder;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final SspRewardVideoShowActivity activity;

    public VideoCompletionListener(SspRewardVideoShowActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onCompletion(MediaPlayer mp) {
        // completed is set first, before the timer and broadcast steps.
        this.activity.completed = true;
        CountdownHolder countdown = this.activity.countdown;
        // The timer is cancelled only if both the holder and its timer exist.
        if (countdown != null && countdown.timer != null) {
            countdown.timer.cancel();
        }

        Context applicationContext = this.activity.getApplicationContext();
        // Sent through the application context with the sid and video URL of this ad.
        Intent intent = new Intent("com.fenreria.sdk.core.action_videoad_show_completed");
        intent.putExtra("com.fenreria.sdk.core.extra_sid", this.activity.ad.sid);
        intent.putExtra("com.fenreria.sdk.core.extra_url", this.activity.videoUrl);
        applicationContext.sendBroadcast(intent);
        this.activity.onVideoEvent("video_play_finish");

        // countdown is cleared before showEndCard() runs, so the finished timer is not kept.
        SspRewardVideoShowActivity activity2 = this.activity;
        activity2.countdown = null;
        activity2.showEndCard();
    }
}
