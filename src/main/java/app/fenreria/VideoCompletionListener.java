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
        // r is set first, before the timer and broadcast steps.
        this.activity.r = true;
        CountdownHolder timer = this.activity.p;
        // The timer is cancelled only if both it and its inner a exist.
        if (timer != null && timer.timer != null) {
            timer.timer.cancel();
        }

        Context applicationContext = this.activity.getApplicationContext();
        // Sent through the application context with the sid and video URL of this ad.
        Intent intent = new Intent("com.fenreria.sdk.core.action_videoad_show_completed");
        intent.putExtra("com.fenreria.sdk.core.extra_sid", this.activity.C.sid);
        intent.putExtra("com.fenreria.sdk.core.extra_url", this.activity.y);
        applicationContext.sendBroadcast(intent);
        this.activity.d("video_play_finish");

        // p is cleared before e() runs, so the finished timer is not kept.
        SspRewardVideoShowActivity activity2 = this.activity;
        activity2.p = null;
        activity2.e();
    }
}
