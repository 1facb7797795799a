/*
 * Builds and shows the activity's default mid popup for a RewardedVideoAdObject. run() dismisses
 * any current popup, inflates the pop layout and tags three click areas so the activity, as their
 * listener, receives each tap with its area. It then fills the icon, title, description and button
 * text from the ad. The activity creates the popup, which is shown at the bottom of anchorView.
 * Unlike the type-11 and type-12 tasks, it wires no close icon.
 */
package app.fenreria;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensarex.memeairhorn.R;
import com.fenreria.sdk.core.widget.RoundImageView;
import com.fenreria.sdk.RewardedVideoAdObject;
import com.fenreria.sdk.rewardedvideo.SspRewardVideoShowActivity;
import com.fenreria.sdk.rewardedvideo.RewardVideoShowHost;

import java.lang.ref.WeakReference;

import ads.core.ImageRequest;
import ads.core.RewardVideoClickEvent;
import util.FileUtils;

/**
 * Builds and shows the bottom mid popup for a RewardedVideoAdObject ad. D must hold one, or the cast fails.
 */
public final class ShowMidPopTask implements Runnable {
    public final RewardVideoShowHost host;

    public ShowMidPopTask(RewardVideoShowHost p1) {
        this.host = p1;
    }

    @Override
    public final void run() {
        SspRewardVideoShowActivity activity = this.host.activity;
        // The cast throws ClassCastException unless creative holds a RewardedVideoAdObject.
        RewardedVideoAdObject data = (RewardedVideoAdObject) activity.creative;
        View popView;
        LinearLayout root;
        RoundImageView appIcon;
        TextView titleTv;
        TextView descTv;
        TextView actionBtn;
        // Any popup already showing is dismissed first, so only one popup exists at a time.
        if (activity.popup != null) {
            activity.popup.dismiss();
            activity.popup = null;
        }

        popView = LayoutInflater.from(activity)
                .inflate(R.layout.fenreria_rewardvideo_mid_pop, null);
        // The whole card is tagged FBBANNER, so a tap outside the buttons reaches the activity
        // with that tag.
        popView.setTag(RewardVideoClickEvent.AdArea.FBBANNER);
        popView.setOnClickListener(activity);

        root = (LinearLayout) popView.findViewById(R.id.pop_c);
        // The pop_c container's background is set here to the pop2 drawable.
        root.setBackgroundResource(R.drawable.fenreria_bg_rewardvideo_pop2);

        ((LinearLayout) popView.findViewById(R.id.down_btn_lin_start))
                .setTag(RewardVideoClickEvent.AdArea.BBANNERBUTTON);
        ((LinearLayout) popView.findViewById(R.id.down_btn_lin_start))
                .setOnClickListener(activity);

        // Two controls report to the activity: the down_btn_lin_start row, tagged BBANNERBUTTON
        // above, and down_btn, tagged FBBANNERBUTTON below.
        appIcon = (RoundImageView) popView.findViewById(R.id.app_icon);
        titleTv = (TextView) popView.findViewById(R.id.title_tv);
        descTv = (TextView) popView.findViewById(R.id.desc_tv);
        actionBtn = (TextView) popView.findViewById(R.id.down_btn);
        actionBtn.setTag(RewardVideoClickEvent.AdArea.FBBANNERBUTTON);
        actionBtn.setOnClickListener(activity);

        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the radius is 8 dp converted to pixels, for
        // example 16 at density 2.0.
        appIcon.setRadius(
                (int) TypedValue.applyDimension(1, 8.0f,
                        activity.getResources().getDisplayMetrics()));

        if (data.h() != null) {
            // The weak reference lets the icon view be collected while a load is pending; no load
            // starts without h().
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

        // A missing description is hidden with View.GONE (8), like the title above, so neither
        // leaves an empty gap.
        if (data.j() != null) {
            descTv.setText(data.j().a());
        } else {
            descTv.setVisibility(8);
        }

        // Without i(), the button keeps the text from its layout.
        if (data.i() != null) {
            actionBtn.setText(data.i().a());
        }

        // These are the same arguments as ShowMidPop2Task; ShowMidPop3Task differs by passing 0 as
        // the second one.
        activity.createPopup(popView, 32, -2);

        // createPopup(...) must have set the popup. It is shown at the bottom of anchorView, and
        // popupShown is set once it is
        // shown.
        activity.popup.showAtLocation(activity.anchorView, Gravity.BOTTOM, 0, 0);
        activity.popupShown = true;
    }
}
