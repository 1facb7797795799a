package com.fenreria.sdk.rewardedvideo;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.fenreria.sdk.AdData;
import com.fenreria.sdk.AdObject;
import com.fenreria.sdk.RewardedVideo3AdObject;
import com.fenreria.sdk.RewardedVideo4AdObject;
import com.fenreria.sdk.RewardedVideoAdObject;

import ads.core.VideoPlayerView;
import app.fenreria.ChoiceItem;
import app.fenreria.RewardCloseClickListener;
import app.fenreria.ShowMidPop2Task;
import app.fenreria.ShowMidPop3Task;
import app.fenreria.ShowMidPopTask;
import app.logging.Log2;
import app.pelmevan.LinkOpener;

/**
 * Shows a rewarded video ad of unit x: ad C with creative D, video y played by d, anchored popups
 * J at view c. Its show events reach the loaders as broadcasts.
 */
public class SspRewardVideoShowActivity extends Activity implements View.OnClickListener {
    public String x;
    public AdData C;
    public AdObject D;
    public String y;
    public VideoPlayerView d;
    public View c;
    public ProgressBar l;
    public PopupWindow J;
    public Animator M;
    public Animator N;
    public ChoiceItem[] U;
    public l_2 p;
    public boolean r;
    public boolean L;

    /**
     * Creates the popup J for view: margin dp left free at each side, height as a layout size.
     */
    public void a(View view, int margin, int height) {
        int width = getResources().getDisplayMetrics().widthPixels
                - 2 * (int) (margin * getResources().getDisplayMetrics().density);
        J = new PopupWindow(view, width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT, height);
    }

    /**
     * Asks before closing the video: the ad's title, its button to go on watching, and a close
     * button that gives up the reward.
     */
    public static void c(SspRewardVideoShowActivity activity, String title, String button) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setPositiveButton(button, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new RewardCloseClickListener(activity, dialog));
    }

    public void d(String event) {
        Log2.log("FenreRia", "rewarded video event: " + event);
    }

    /**
     * Shows the end card of the creative once the video is over.
     */
    public void e() {
        h_2 host = new h_2(this);
        if (D instanceof RewardedVideoAdObject) {
            runOnUiThread(new ShowMidPopTask(host));
        } else if (D instanceof RewardedVideo3AdObject) {
            runOnUiThread(new ShowMidPop2Task(host));
        } else if (D instanceof RewardedVideo4AdObject) {
            runOnUiThread(new ShowMidPop3Task(host));
        }
    }

    /**
     * A click on any area of the ad opens its landing link.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent("com.fenreria.sdk.core.action_videoad_click");
        intent.setPackage(getPackageName());
        intent.putExtra("com.fenreria.sdk.core.extra_sid", C.sid);
        intent.putExtra("com.fenreria.sdk.core.extra_url", y);
        sendBroadcast(intent);
        LinkOpener.openAdLink(this, C);
    }
}
