/*
 * Forwards a close-icon click on the type-12 mid popup to SspRewardVideoShowActivity.confirmClose
 * with the ad's title and button text.
 */
package app.fenreria;

import android.view.View;

import com.fenreria.sdk.RewardedVideo4AdObject;
import com.fenreria.sdk.rewardedvideo.SspRewardVideoShowActivity;

public final class Type12CloseListener implements View.OnClickListener {
    public final SspRewardVideoShowActivity activity;
    public final RewardedVideo4AdObject ad;

    public Type12CloseListener(SspRewardVideoShowActivity activity, RewardedVideo4AdObject pageVar) {
        this.activity = activity;
        this.ad = pageVar;
    }

    @Override
    public final void onClick(View v) {
        // As in Type11CloseListener, a missing part passes null to confirmClose; both parts are
        // read at click time.
        String title = this.ad.l() != null ? this.ad.l().a() : null;
        String buttonText = this.ad.i() != null ? this.ad.i().a() : null;
        SspRewardVideoShowActivity.confirmClose(this.activity, title, buttonText);
    }
}
