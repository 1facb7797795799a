/*
 * Builds and shows the activity's mid popup for a RewardedVideo4AdObject. run() dismisses any
 * current popup and inflates the pop3 layout. It sends taps on the card and the action button to
 * the activity, and taps on the close icon to Type12CloseListener. It fills the icon, title,
 * description and button text from the ad, hiding the title and description when their parts are
 * missing. Finally it has the activity create the popup and shows it at the bottom of anchorView.
 */
package app.fenreria;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensarex.memeairhorn.R;
import com.fenreria.sdk.core.widget.RoundImageView;
import com.fenreria.sdk.RewardedVideo4AdObject;
import com.fenreria.sdk.rewardedvideo.SspRewardVideoShowActivity;
import com.fenreria.sdk.rewardedvideo.RewardVideoShowHost;

import java.lang.ref.WeakReference;

import ads.core.ImageRequest;
import ads.core.RewardVideoClickEvent;
import util.FileUtils;

/**
 * Builds the type-12 mid popup for a RewardedVideo4AdObject ad. D must hold one.
 */
public final class ShowMidPop3Task implements Runnable {
    public final RewardVideoShowHost host;

    public ShowMidPop3Task(RewardVideoShowHost p1) {
        this.host = p1;
    }

    @Override
    public final void run() {
        SspRewardVideoShowActivity activity = this.host.activity;
        // The cast throws ClassCastException unless creative holds a RewardedVideo4AdObject.
        RewardedVideo4AdObject data = (RewardedVideo4AdObject) activity.creative;
        View popView;
        RoundImageView appIcon;
        TextView titleTv;
        TextView descTv;
        TextView actionBtn;
        // Any popup already open is dismissed and dropped first, so the new one replaces it.
        if (activity.popup != null) {
            activity.popup.dismiss();
            activity.popup = null;
        }

        popView = LayoutInflater.from(activity)
                .inflate(R.layout.fenreria_rewardvideo_mid_pop3, null);
        popView.setOnClickListener(activity);

        appIcon = (RoundImageView) popView.findViewById(R.id.app_icon);
        titleTv = (TextView) popView.findViewById(R.id.title_tv);
        descTv = (TextView) popView.findViewById(R.id.dec_tv);
        actionBtn = (TextView) popView.findViewById(R.id.down_btn);
        // The action button is the only view tagged here, with FBBANNERBUTTON; card clicks reach
        // the activity untagged.
        actionBtn.setTag(RewardVideoClickEvent.AdArea.FBBANNERBUTTON);
        actionBtn.setOnClickListener(activity);

        // The click goes to Type12CloseListener, which passes this ad's title and button text to
        // SspRewardVideoShowActivity.confirmClose.
        popView.findViewById(R.id.type12_mid_close_icon)
                .setOnClickListener(new Type12CloseListener(activity, data));

        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, giving an 8 dp radius, for example 24 px at
        // density 3.0.
        appIcon.setRadius(
                (int) TypedValue.applyDimension(1, 8.0f,
                        activity.getResources().getDisplayMetrics()));

        if (data.h() != null) {
            // The icon is referenced weakly so a pending load does not hold the view; the load
            // starts only when h() is set.
            WeakReference<RoundImageView> ref = new WeakReference<>(appIcon);
            ImageRequest<RoundImageView> loader =
                    new ImageRequest<>(activity.getApplicationContext(),
                            data.h().a(), 0, 0, new FileUtils());
            loader.target = ref;
            loader.setCallback(null);
            loader.start();
        }

        if (data.l() != null) {
            titleTv.setText(data.l().a());
        } else {
            titleTv.setVisibility(8);
        }

        // The title and the description are hidden independently with View.GONE (8), each when its
        // own part is missing.
        if (data.j() != null) {
            descTv.setText(data.j().a());
        } else {
            descTv.setVisibility(8);
        }

        if (data.i() != null) {
            actionBtn.setText(data.i().a());
        }

        // Unlike the other two mid popups, this passes 0 rather than 32 as the second argument.
        activity.createPopup(popView, 0, -2);

        // The popup, set by createPopup(...), is shown at the bottom of anchorView, and then popupShown
        // is set.
        activity.popup.showAtLocation(activity.anchorView, Gravity.BOTTOM, 0, 0);
        activity.popupShown = true;
    }
}
