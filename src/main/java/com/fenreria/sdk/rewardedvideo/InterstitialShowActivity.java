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
 * Shows an interstitial video ad: the ad, its video played by the player on the texture view, and
 * a progress bar. Its show events reach the loaders as broadcasts.
 */
public class InterstitialShowActivity extends Activity implements TextureView.SurfaceTextureListener {
    public static final String EXTRA_AD = "com.fenreria.sdk.core.extra_ad";
    public static final String EXTRA_URL = "com.fenreria.sdk.core.extra_url";
    public AdData ad;
    public String videoUrl;
    public MediaPlayer player;
    public VideoTextureView textureView;
    public ProgressBar progressBar;
    public CountdownHolder countdown;
    public boolean completed;
    /**
     * The close button: it counts down interstitial_skip_time from the video's start, then closes
     * the ad.
     */
    public TextView closeView;
    public int position;
    public boolean showed;

    /**
     * Moves progressBar on with the playback position every 100 ms while the video plays.
     */
    public final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                runOnUiThread(new ProgressUpdateTask(new InterstitialShowHost(InterstitialShowActivity.this), player.getCurrentPosition(), Math.max(1, player.getDuration())));
            }
            progressBar.postDelayed(this, 100);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = AdData.fromJson(getIntent().getStringExtra(EXTRA_AD));
        videoUrl = getIntent().getStringExtra(EXTRA_URL);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        textureView = new VideoTextureView(this, null);
        textureView.setSurfaceTextureListener(this);
        textureView.setOnClickListener(view -> click());
        root.addView(textureView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(10000);
        progressBar.setVisibility(View.GONE);
        root.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        closeView = new TextView(this);
        closeView.setTextColor(Color.WHITE);
        closeView.setBackgroundColor(0x99000000);
        closeView.setPadding(24, 12, 24, 12);
        closeView.setVisibility(View.INVISIBLE);
        closeView.setEnabled(false);
        closeView.setOnClickListener(view -> close());
        root.addView(closeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);

        File file = videoUrl != null ? FileCache.getInstance(this).getCachedFile(videoUrl) : null;
        if (file == null) {
            showError("video file missing");
            return;
        }
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> play());
        player.setOnCompletionListener(new CompletionListener(this));
        player.setOnSeekCompleteListener(new SeekCompleteListener(this));
        player.setOnVideoSizeChangedListener(new VideoSizeChangeListener(this));
        player.setOnErrorListener((mp, what, extra) -> {
            showError("player error " + what + ", " + extra);
            return true;
        });
        try {
            player.setDataSource(file.getPath());
            player.prepareAsync();
        } catch (Exception e) {
            showError(String.valueOf(e));
        }
    }

    /**
     * Starts the video. The first start is the show: the loaders hear it, its play event is
     * written, its impression trackers are sent and the countdown to the close button begins.
     */
    public void play() {
        player.start();
        progressBar.removeCallbacks(progressTicker);
        progressBar.post(progressTicker);
        if (showed) {
            return;
        }
        showed = true;
        closeView.setVisibility(View.VISIBLE);
        ShowEventReceiver.send(this, "com.fenreria.sdk.core.action_videoad_showed", ad, videoUrl);
        StatsManager.saveToDiskLog(new BaseEvent[]{new PlayEvent(ad.source, ad.sid)});
        TrackerReporter.getInstance().sendTrackers(ad.impTrackers);
        countdown = new CountdownHolder(new CountDownTimer(SdkConfig.Holder.INSTANCE.width * 1000L, 1000L) {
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
        ShowEventReceiver.send(this, "com.fenreria.sdk.core.action_videoad_click", ad, videoUrl);
        TrackerReporter.getInstance().sendTrackers(ad.clickTrackers);
        LinkOpener.openAdLink(this, ad);
    }

    public void showError(String message) {
        ShowEventReceiver.sendShowError(this, ad, videoUrl, message);
        finish();
    }

    /**
     * Ends the show: the loaders hear the close, and the activity finishes.
     */
    public void close() {
        ShowEventReceiver.send(this, "com.fenreria.sdk.core.action_videoad_close", ad, videoUrl);
        finish();
    }

    /**
     * Back closes the ad only once the countdown has made its close button usable.
     */
    @Override
    public void onBackPressed() {
        if (closeView.isEnabled()) {
            close();
        }
    }

    /**
     * The video pauses with the activity and goes on from the same place through a seek, whose
     * completion starts it again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (player != null && player.isPlaying()) {
            position = player.getCurrentPosition();
            player.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null && position > 0 && !completed) {
            player.seekTo(position);
            position = 0;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        progressBar.removeCallbacks(progressTicker);
        if (countdown != null) {
            countdown.timer.cancel();
        }
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (player != null) {
            player.setSurface(new Surface(surface));
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (player != null) {
            player.setSurface(null);
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
