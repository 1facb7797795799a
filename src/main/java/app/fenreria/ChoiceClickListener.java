/*
 * Handles a pick in a choice dialog on the rewarded video screen by sending one FeedbackRequest
 * event through StatsManager. The item position links the activity's loaded ChoiceItem array,
 * which supplies the identifier, with this listener's own array.
 */
package app.fenreria;

import android.content.DialogInterface;

import com.fenreria.sdk.rewardedvideo.SspRewardVideoShowActivity;

import ads.core.BaseEvent;
import ads.core.FeedbackRequest;
import ads.core.StatsManager;

public final class ChoiceClickListener implements DialogInterface.OnClickListener {
    public final SspRewardVideoShowActivity activity;
    public final String[] choices;

    public ChoiceClickListener(SspRewardVideoShowActivity activity, String[] strArr) {
        this.activity = activity;
        this.choices = strArr;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The event carries the activity's wid, the ad's adId and sid, the chosen item's
        // identifier, and the string from this listener's array at the same position.
        SspRewardVideoShowActivity activity = this.activity;
        // which indexes both activity.choices and this.choices (their titles), so the two arrays
        // must line up, and activity.choices must already be
        // loaded.
        StatsManager.sendEvents(new BaseEvent[]{
            new FeedbackRequest(
                activity.wid,
                activity.ad.adId,
                activity.ad.sid,
                activity.choices[which].getIdentify(),
                this.choices[which]
            )
        });
    }
}
