/*
 * Builds and shows the activity's mid popup for a RewardedVideo3AdObject. run() takes the ad from
 * activity.creative, dismisses any current popup and inflates the pop2 layout. It sends taps on
 * the card and the action button to the activity, and taps on the close icon to
 * Type11CloseListener. It fills the icon, title and button text from the ad. The activity then
 * creates the popup, and it is shown at the bottom of anchorView.
 */
package app.fenreria;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensarex.memeairhorn.R;
import com.fenreria.sdk.core.widget.RoundImageView;
import com.fenreria.sdk.RewardedVideo3AdObject;
import com.fenreria.sdk.rewardedvideo.SspRewardVideoShowActivity;
import com.fenreria.sdk.rewardedvideo.RewardVideoShowHost;

import java.lang.ref.WeakReference;

import ads.core.ImageRequest;
import ads.core.RewardVideoClickEvent;
import util.FileUtils;

/**
 * Builds the type-11 mid popup for a RewardedVideo3AdObject ad. It has no description, and the card itself carries no
 * area tag.
 */
public final class ShowMidPop2Task implements Runnable {
    public final RewardVideoShowHost host;

    public ShowMidPop2Task(RewardVideoShowHost p1) {
        this.host = p1;
    }

    @Override
    public final void run() {
        SspRewardVideoShowActivity activity = this.host.activity;
        // The cast throws ClassCastException unless creative holds a RewardedVideo3AdObject.
        RewardedVideo3AdObject data = (RewardedVideo3AdObject) activity.creative;
        View popView;
        RoundImageView appIcon;
        TextView titleTv;
        TextView actionBtn;
        // Replaces any popup already showing, so the old popup is not left open.
        if (activity.popup != null) {
            activity.popup.dismiss();
            activity.popup = null;
        }

        popView = LayoutInflater.from(activity)
                .inflate(R.layout.fenreria_rewardvideo_mid_pop2, null);
        popView.setOnClickListener(activity);

        appIcon = (RoundImageView) popView.findViewById(R.id.app_icon);
        titleTv = (TextView) popView.findViewById(R.id.title_tv);
        actionBtn = (TextView) popView.findViewById(R.id.down_btn);
        // Only the action button gets an area tag, FBBANNERBUTTON, so its clicks reach the
        // activity with that tag while card clicks carry none.
        actionBtn.setTag(RewardVideoClickEvent.AdArea.FBBANNERBUTTON);
        actionBtn.setOnClickListener(activity);

        popView.findViewById(R.id.type11_mid_close_icon)
                .setOnClickListener(new Type11CloseListener(activity, data));

        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the corner radius is 8 dp in pixels. At
        // density 2.0 that is 16, and the int cast drops any fraction.
        appIcon.setRadius(
                (int) TypedValue.applyDimension(1, 8.0f,
                        activity.getResources().getDisplayMetrics()));

        if (data.h() != null) {
            // The icon is held weakly, so a load that is still running does not keep the view
            // alive. No callback is set, and without h() the icon keeps whatever the layout gives
            // it.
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
            // 8 is View.GONE, so a missing title takes up no space.
            titleTv.setVisibility(8);
        }

        // Without i(), the button keeps the text from its layout.
        if (data.i() != null) {
            actionBtn.setText(data.i().a());
        }

        // These are the same arguments ShowMidPopTask passes; ShowMidPop3Task passes 0 as the
        // second one.
        activity.createPopup(popView, 32, -2);

        // The popup is created by createPopup(...) and shown at the bottom of anchorView; popupShown is
        // then set.
        activity.popup.showAtLocation(activity.anchorView, Gravity.BOTTOM, 0, 0);
        activity.popupShown = true;
    }
}
