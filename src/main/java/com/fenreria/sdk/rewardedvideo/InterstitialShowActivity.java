package com.fenreria.sdk.rewardedvideo;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenreria.sdk.AdData;
import com.zensarex.memeairhorn.R;

import java.io.File;

import ads.core.BaseEvent;
import ads.core.FileCache;
import ads.core.PlayEvent;
import ads.core.StatsManager;
import app.fenreria.CompletionListener;
import app.fenreria.ProgressUpdateTask;
import app.fenreria.SeekCompleteListener;
import app.fenreria.VideoSizeChangeListener;
import app.pelmevan.LinkOpener;
import app.pelmevan.SdkConfig;
import app.pelmevan.TrackerReporter;
import app.videoad.ShowEventReceiver;

/**
 * Shows an interstitial video ad: ad C, video y played by g on d, progress n. Its show events
 * reach the loaders as broadcasts.
 */
public class InterstitialShowActivity extends Activity implements TextureView.SurfaceTextureListener {
    public static final String EXTRA_AD = "com.fenreria.sdk.core.extra_ad";
    public static final String EXTRA_URL = "com.fenreria.sdk.core.extra_url";
    public static int L;
    public AdData C;
    public String y;
    public MediaPlayer g;
    public VideoTextureView d;
    public ProgressBar n;
    public l_2 q;
    public boolean t;
    /**
     * The close button: it counts down interstitial_skip_time from the video's start, then closes
     * the ad.
     */
    public TextView closeView;
    public int position;
    public boolean showed;

    /**
     * Moves n on with the playback position every 100 ms while the video plays.
     */
    public final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            if (g != null && g.isPlaying()) {
                runOnUiThread(new ProgressUpdateTask(new c_2(InterstitialShowActivity.this), g.getCurrentPosition(), Math.max(1, g.getDuration())));
            }
            n.postDelayed(this, 100);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        C = AdData.fromJson(getIntent().getStringExtra(EXTRA_AD));
        y = getIntent().getStringExtra(EXTRA_URL);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        d = new VideoTextureView(this, null);
        d.setSurfaceTextureListener(this);
        d.setOnClickListener(view -> click());
        root.addView(d, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        n = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        n.setMax(10000);
        n.setVisibility(View.GONE);
        root.addView(n, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        closeView = new TextView(this);
        closeView.setTextColor(Color.WHITE);
        closeView.setBackgroundColor(0x99000000);
        closeView.setPadding(24, 12, 24, 12);
        closeView.setVisibility(View.INVISIBLE);
        closeView.setEnabled(false);
        closeView.setOnClickListener(view -> c());
        root.addView(closeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);

        File file = y != null ? FileCache.getInstance(this).getCachedFile(y) : null;
        if (file == null) {
            showError("video file missing");
            return;
        }
        g = new MediaPlayer();
        g.setOnPreparedListener(mp -> play());
        g.setOnCompletionListener(new CompletionListener(this));
        g.setOnSeekCompleteListener(new SeekCompleteListener(this));
        g.setOnVideoSizeChangedListener(new VideoSizeChangeListener(this));
        g.setOnErrorListener((mp, what, extra) -> {
            showError("player error " + what + ", " + extra);
            return true;
        });
        try {
            g.setDataSource(file.getPath());
            g.prepareAsync();
        } catch (Exception e) {
            showError(String.valueOf(e));
        }
    }

    /**
     * Starts the video. The first start is the show: the loaders hear it, its play event is
     * written, its impression trackers are sent and the countdown to the close button begins.
     */
    public void play() {
        g.start();
        n.removeCallbacks(progressTicker);
        n.post(progressTicker);
        if (showed) {
            return;
        }
        showed = true;
        closeView.setVisibility(View.VISIBLE);
        ShowEventReceiver.send(this, "com.fenreria.sdk.core.action_videoad_showed", C, y);
        StatsManager.saveToDiskLog(new BaseEvent[]{new PlayEvent(C.source, C.sid)});
        TrackerReporter.getInstance().sendTrackers(C.impTrackers);
        q = new l_2(new CountDownTimer(SdkConfig.Holder.INSTANCE.width * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                closeView.setText(String.valueOf((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                closeView.setText(R.string.fenreria_close);
                closeView.setEnabled(true);
            }
        }.start());
    }

    /**
     * A tap on the video: the loaders hear the click, its trackers are sent and the ad's link
     * opens.
     */
    public void click() {
        ShowEventReceiver.send(this, "com.fenreria.sdk.core.action_videoad_click", C, y);
        TrackerReporter.getInstance().sendTrackers(C.clickTrackers);
        LinkOpener.openAdLink(this, C);
    }

    public void showError(String message) {
        ShowEventReceiver.sendShowError(this, C, y, message);
        finish();
    }

    /**
     * Ends the show: the loaders hear the close, and the activity finishes.
     */
    public void c() {
        ShowEventReceiver.send(this, "com.fenreria.sdk.core.action_videoad_close", C, y);
        finish();
    }

    /**
     * Back closes the ad only once the countdown has made its close button usable.
     */
    @Override
    public void onBackPressed() {
        if (closeView.isEnabled()) {
            c();
        }
    }

    /**
     * The video pauses with the activity and goes on from the same place through a seek, whose
     * completion starts it again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (g != null && g.isPlaying()) {
            position = g.getCurrentPosition();
            g.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (g != null && position > 0 && !t) {
            g.seekTo(position);
            position = 0;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        n.removeCallbacks(progressTicker);
        if (q != null) {
            q.a.cancel();
        }
        if (g != null) {
            g.release();
            g = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (g != null) {
            g.setSurface(new Surface(surface));
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (g != null) {
            g.setSurface(null);
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
