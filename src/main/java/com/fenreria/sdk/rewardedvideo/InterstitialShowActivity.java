package com.fenreria.sdk.rewardedvideo;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.ProgressBar;

import com.fenreria.sdk.AdData;

/**
 * Shows an interstitial video ad: ad C, video y played by g on d, progress n. Its show events
 * reach the loaders as broadcasts.
 */
public class InterstitialShowActivity extends Activity {
    public static int L;
    public AdData C;
    public String y;
    public MediaPlayer g;
    public VideoTextureView d;
    public ProgressBar n;
    public l_2 q;
    public boolean t;

    /**
     * Ends the show: the loaders hear the close, and the activity finishes.
     */
    public void c() {
        Intent intent = new Intent("com.fenreria.sdk.core.action_videoad_close");
        intent.setPackage(getPackageName());
        intent.putExtra("com.fenreria.sdk.core.extra_sid", C.sid);
        intent.putExtra("com.fenreria.sdk.core.extra_url", y);
        sendBroadcast(intent);
        finish();
    }
}
