/*
 * Closes the rewarded video screen from a click: it stops the activity's M and N animators,
 * dismisses and clears its popup, then finishes the activity.
 */
package app.fenreria;

import android.animation.Animator;
import android.view.View;

import com.fenreria.sdk.rewardedvideo.SspRewardVideoShowActivity;

public final class ClosePopupClickListener implements View.OnClickListener {
    public final SspRewardVideoShowActivity activity;

    public ClosePopupClickListener(SspRewardVideoShowActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        SspRewardVideoShowActivity activity = this.activity;
        // M and N are each cancelled and cleared only when set, so an unset one is skipped. Both
        // are stopped before the popup is dismissed.
        Animator animator = activity.M;
        if (animator != null) {
            animator.cancel();
            activity.M = null;
        }
        Animator animator2 = activity.N;
        if (animator2 != null) {
            animator2.cancel();
            activity.N = null;
        }
        // popup must be non-null here. It is dismissed and nulled before the activity finishes.
        activity.popup.dismiss();
        SspRewardVideoShowActivity activity2 = this.activity;
        activity2.popup = null;
        // finish() comes last, after the popup has been dismissed and its field cleared.
        activity2.finish();
    }
}
