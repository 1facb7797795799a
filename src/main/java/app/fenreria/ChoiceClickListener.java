package app.fenreria;

import android.content.DialogInterface;

import com.fenreria.sdk.rewardedvideo.SspRewardVideoShowActivity;

import ads.core.BaseEvent;
import ads.core.FeedbackRequest;
import ads.core.StatsManager;

/**
 * Sends one feedback event for the picked entry.
 */
public final class ChoiceClickListener implements DialogInterface.OnClickListener {
    public final SspRewardVideoShowActivity activity;
    public final String[] choices;

    public ChoiceClickListener(SspRewardVideoShowActivity activity, String[] strArr) {
        this.activity = activity;
        this.choices = strArr;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SspRewardVideoShowActivity activity = this.activity;
        // which indexes both U and choices, so the two arrays must line up, and U must already be
        // loaded.
        StatsManager.sendEvents(new BaseEvent[]{
            new FeedbackRequest(
                activity.x,
                activity.C.adId,
                activity.C.sid,
                activity.U[which].getIdentify(),
                this.choices[which]
            )
        });
    }
}
