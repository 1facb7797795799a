package com.fenreria.sdk.rewardedvideo;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenreria.sdk.AdData;
import com.fenreria.sdk.AdObject;
import com.fenreria.sdk.RewardedVideo3AdObject;
import com.fenreria.sdk.RewardedVideo4AdObject;
import com.fenreria.sdk.RewardedVideoAdObject;
import com.zensarex.memeairhorn.R;

import java.io.File;
import java.util.HashMap;

import ads.core.AdConfig;
import ads.core.BaseEvent;
import ads.core.FileCache;
import ads.core.GsonParser;
import ads.core.HttpClient;
import ads.core.RewardVideoBeginEvent;
import ads.core.RewardVideoClickEvent;
import ads.core.RewardVideoFinishEvent;
import ads.core.RewardVideoPlayEvent;
import ads.core.StatsManager;
import ads.core.VideoPlayerView;
import app.fenreria.ChoiceClickListener;
import app.fenreria.ChoiceItem;
import app.fenreria.ClosePopupClickListener;
import app.fenreria.CloseVideoClickListener;
import app.fenreria.DialogClickListener;
import app.fenreria.ItemsLoadCallback;
import app.fenreria.ProgressUpdater;
import app.fenreria.RewardCloseClickListener;
import app.fenreria.ShowMidPop2Task;
import app.fenreria.ShowMidPop3Task;
import app.fenreria.ShowMidPopTask;
import app.fenreria.VideoCompletionListener;
import app.fenreria.VideoSeekListener;
import app.logging.Log2;
import app.pelmevan.AdSdk;
import app.pelmevan.LinkOpener;
import app.pelmevan.SdkConfig;
import app.pelmevan.TrackerReporter;
import app.videoad.ShowEventReceiver;

/**
 * Shows a rewarded video ad of an ad unit (wid): the ad with its creative, its video played by the
 * player view, and the end card popup anchored at the anchor view. Its show events reach the
 * loaders as broadcasts.
 */
public class SspRewardVideoShowActivity extends Activity implements View.OnClickListener {
    public static final String EXTRA_WID = "com.fenreria.sdk.core.extra_wid";
    public static final String EXTRA_AD = "com.fenreria.sdk.core.extra_ad";
    public static final String EXTRA_URL = "com.fenreria.sdk.core.extra_url";
    public String wid;
    public AdData ad;
    public AdObject creative;
    public String videoUrl;
    public VideoPlayerView playerView;
    public View anchorView;
    public ProgressBar progressBar;
    public PopupWindow popup;
    /**
     * The end card's fade-in (M) and its button's pulse (N), cancelled when the card closes.
     */
    public Animator M;
    public Animator N;
    public ChoiceItem[] choices;
    public CountdownHolder countdown;
    public boolean completed;
    public boolean popupShown;
    /**
     * The seconds left of the video while it plays, then the close button.
     */
    public TextView closeView;
    public boolean showed;
    public boolean closed;

    /**
     * Moves progressBar on with the playback position every 100 ms while the video plays.
     */
    public final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            if (!completed && playerView.getDuration() > 0) {
                runOnUiThread(new ProgressUpdater(new RewardVideoShowHost(SspRewardVideoShowActivity.this), playerView.getCurrentPosition(), playerView.getDuration()));
            }
            progressBar.postDelayed(this, 100);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wid = getIntent().getStringExtra(EXTRA_WID);
        ad = AdData.fromJson(getIntent().getStringExtra(EXTRA_AD));
        creative = ad.creative;
        videoUrl = getIntent().getStringExtra(EXTRA_URL);
        File file = videoUrl != null ? FileCache.getInstance(this).getCachedFile(videoUrl) : null;
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        anchorView = root;
        playerView = new VideoPlayerView(this, videoUrl, file != null ? file.getPath() : null);
        // Read when the surface arrives and the player is made, so they are set first.
        playerView.setOnCompletionListener(new VideoCompletionListener(this));
        playerView.setOnSeekCompleteListener(new VideoSeekListener(this));
        playerView.setOnPreparedListener(mp -> onVideoEvent("video_play_start"));
        playerView.setOnErrorListener((mp, what, extra) -> {
            showError("player error " + what + ", " + extra);
            return true;
        });
        playerView.setTag(RewardVideoClickEvent.AdArea.ALL);
        playerView.setOnClickListener(this);
        root.addView(playerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(10000);
        progressBar.setVisibility(View.GONE);
        root.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        closeView = new TextView(this);
        closeView.setTextColor(Color.WHITE);
        closeView.setBackgroundColor(0x99000000);
        closeView.setPadding(24, 12, 24, 12);
        closeView.setText(R.string.fenreria_close);
        closeView.setOnClickListener(view -> close());
        root.addView(closeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
        if (file == null) {
            showError("video file missing");
            return;
        }
        if (feedbackDue()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("wid", wid);
            HttpClient.request(AdSdk.apiUrl("advert/feedback_items"), params, new GsonParser<>(ChoiceItem[].class, "items"), new ItemsLoadCallback(this));
        }
    }

    /**
     * Creates the popup for view: margin dp left free at each side, height as a layout size.
     */
    public void createPopup(View view, int margin, int height) {
        int width = getResources().getDisplayMetrics().widthPixels
                - 2 * (int) (margin * getResources().getDisplayMetrics().density);
        popup = new PopupWindow(view, width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT, height);
    }

    /**
     * Asks before closing the video: the ad's title, its button to go on watching, and a close
     * button that gives up the reward.
     */
    public static void confirmClose(SspRewardVideoShowActivity activity, String title, String button) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(R.string.fenreria_reward_close_tips)
                .setPositiveButton(button != null ? button : activity.getString(R.string.fenreria_keep_watching), null)
                .setNegativeButton(R.string.fenreria_close, null)
                .create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new RewardCloseClickListener(activity, dialog));
    }

    /**
     * The show's events: its start (the loaders hear it, its impression trackers are sent, its
     * play and begin events are written, the countdown starts) and its end.
     */
    public void onVideoEvent(String event) {
        Log2.log("FenreRia", "rewarded video event: " + event);
        if ("video_play_start".equals(event) && !showed) {
            showed = true;
            ShowEventReceiver.send(this, "com.fenreria.sdk.core.action_videoad_showed", ad, videoUrl);
            TrackerReporter.getInstance().sendTrackers(ad.impTrackers);
            StatsManager.saveToDiskLog(new BaseEvent[]{new RewardVideoPlayEvent(ad.source, ad.sid), new RewardVideoBeginEvent(ad.adId, wid, ad.sid)});
            progressBar.post(progressTicker);
            countdown = new CountdownHolder(new CountDownTimer(playerView.getDuration(), 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    closeView.setText(String.valueOf((millisUntilFinished + 999) / 1000));
                }

                @Override
                public void onFinish() {
                }
            }.start());
        } else if ("video_play_finish".equals(event)) {
            progressBar.removeCallbacks(progressTicker);
            progressBar.setProgress(10000);
            closeView.setText(R.string.fenreria_close);
            StatsManager.saveToDiskLog(new BaseEvent[]{new RewardVideoFinishEvent(ad.adId, wid, ad.sid, playerView.getDuration() / 1000)});
        }
    }

    /**
     * Shows the end card of the creative once the video is over.
     */
    public void showEndCard() {
        RewardVideoShowHost host = new RewardVideoShowHost(this);
        if (creative instanceof RewardedVideoAdObject) {
            runOnUiThread(new ShowMidPopTask(host));
        } else if (creative instanceof RewardedVideo3AdObject) {
            runOnUiThread(new ShowMidPop2Task(host));
        } else if (creative instanceof RewardedVideo4AdObject) {
            runOnUiThread(new ShowMidPop3Task(host));
        }
        if (popup != null) {
            M = ObjectAnimator.ofFloat(popup.getContentView(), View.ALPHA, 0f, 1f).setDuration(300);
            M.start();
            ObjectAnimator pulse = ObjectAnimator.ofFloat(popup.getContentView().findViewById(R.id.down_btn), View.SCALE_X, 1f, 1.1f).setDuration(600);
            pulse.setRepeatCount(ValueAnimator.INFINITE);
            pulse.setRepeatMode(ValueAnimator.REVERSE);
            N = pulse;
            N.start();
        }
    }

    /**
     * The close button: during the video it asks first (once the closes reached the negative
     * feedback threshold, it asks why first); after it, it closes the end card or the show.
     */
    public void close() {
        if (!completed) {
            if (feedbackDue() && choices != null) {
                feedback();
            } else {
                confirmClose(this, null, null);
            }
        } else if (popup != null) {
            new ClosePopupClickListener(this).onClick(closeView);
        } else {
            finish();
        }
    }

    /**
     * Asks why the ad is closed, with the server's choices; the answer is sent as feedback, then
     * the close is asked as always.
     */
    public void feedback() {
        String[] titles = new String[choices.length];
        for (int i = 0; i < choices.length; i++) {
            titles[i] = choices[i].getTitle();
        }
        LinearLayout header = new LinearLayout(this);
        header.setPadding(48, 32, 32, 0);
        TextView question = new TextView(this);
        question.setText(R.string.fenreria_feedback_title);
        header.addView(question, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView dismiss = new TextView(this);
        dismiss.setText("\u2715");
        header.addView(dismiss);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setCustomTitle(header)
                .setItems(titles, new ChoiceClickListener(this, titles))
                .setOnDismissListener(shown -> confirmClose(this, null, null))
                .create();
        dismiss.setOnClickListener(new DialogClickListener(dialog, 0));
        dialog.show();
    }

    /**
     * True once the closes during the video reached the threshold of the init answer's negative
     * feedback settings.
     */
    public boolean feedbackDue() {
        AdConfig.FeatureConfig features = SdkConfig.Holder.INSTANCE.adInfo;
        if (features == null || features.getRewardVideo() == null || features.getRewardVideo().getGeneral() == null
                || features.getRewardVideo().getGeneral().getNegFeedback() == null) {
            return false;
        }
        int threshold = features.getRewardVideo().getGeneral().getNegFeedback().getCloseTimesThreshold();
        return threshold > 0 && getSharedPreferences("com.fenreria.sdk_preferences", 0).getInt("rewards_close_playing_count", 0) >= threshold;
    }

    /**
     * A click on any area of the ad opens its landing link.
     */
    @Override
    public void onClick(View view) {
        ShowEventReceiver.send(this, "com.fenreria.sdk.core.action_videoad_click", ad, videoUrl);
        TrackerReporter.getInstance().sendTrackers(ad.clickTrackers);
        RewardVideoClickEvent.AdArea area = view != null && view.getTag() instanceof RewardVideoClickEvent.AdArea
                ? (RewardVideoClickEvent.AdArea) view.getTag() : RewardVideoClickEvent.AdArea.ALL;
        StatsManager.saveToDiskLog(new BaseEvent[]{new RewardVideoClickEvent(area, playerView.getCurrentPosition(), ad.adId, wid, ad.sid)});
        LinkOpener.openAdLink(this, ad);
    }

    public void showError(String message) {
        ShowEventReceiver.sendShowError(this, ad, videoUrl, message);
        closed = true;
        finish();
    }

    /**
     * Back does what the close button does; with an end card it closes the card and the show.
     */
    @Override
    public void onBackPressed() {
        if (completed && popup != null) {
            new CloseVideoClickListener(this).onClick(closeView);
        } else {
            close();
        }
    }

    /**
     * However the show ends, the loaders hear the close once.
     */
    @Override
    public void finish() {
        if (!closed) {
            closed = true;
            ShowEventReceiver.send(this, "com.fenreria.sdk.core.action_videoad_close", ad, videoUrl);
        }
        super.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        playerView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (showed && !completed) {
            playerView.resumePlayback();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        progressBar.removeCallbacks(progressTicker);
        if (countdown != null) {
            countdown.timer.cancel();
        }
        if (popup != null) {
            popup.dismiss();
        }
        playerView.releasePlayer();
    }
}
