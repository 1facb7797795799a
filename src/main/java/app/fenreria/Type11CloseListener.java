/*
 * Forwards a close-icon click on the type-11 mid popup to SspRewardVideoShowActivity.confirmClose,
 * passing the ad's title and button text.
 */
package app.fenreria;

import android.view.View;

import com.fenreria.sdk.RewardedVideo3AdObject;
import com.fenreria.sdk.rewardedvideo.SspRewardVideoShowActivity;

public final class Type11CloseListener implements View.OnClickListener {
    public final SspRewardVideoShowActivity activity;
    public final RewardedVideo3AdObject ad;

    public Type11CloseListener(SspRewardVideoShowActivity activity, RewardedVideo3AdObject pageVar) {
        this.activity = activity;
        this.ad = pageVar;
    }

    @Override
    public final void onClick(View v) {
        String title = null;
        String buttonText = null;
        // Each text stays null when its part of the ad is missing, so confirmClose receives null
        // for that argument.
        if (this.ad.l() != null) {
            title = this.ad.l().a();
        }
        if (this.ad.i() != null) {
            buttonText = this.ad.i().a();
        }
        // The ad's parts are read at click time, not at construction.
        SspRewardVideoShowActivity.confirmClose(this.activity, title, buttonText);
    }
}
