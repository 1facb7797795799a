/*
 * Runs the same close sequence as ClosePopupClickListener for a different view: it stops animators
 * M and N, dismisses and drops the popup, and finishes the activity.
 */
package app.fenreria;

import android.animation.Animator;
import android.view.View;

import com.fenreria.sdk.rewardedvideo.SspRewardVideoShowActivity;

public final class CloseVideoClickListener implements View.OnClickListener {
    public final SspRewardVideoShowActivity activity;

    public CloseVideoClickListener(SspRewardVideoShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SspRewardVideoShowActivity activity = this.activity;
        // Each animator is cancelled and its field then set to null, so later code finds no
        // reference to it.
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
        // popup is dismissed, then cleared; it must already be set.
        activity.popup.dismiss();
        SspRewardVideoShowActivity activity2 = this.activity;
        activity2.popup = null;
        // The activity is finished only after popup has been set to null, so no popup reference is
        // left behind.
        activity2.finish();
    }
}
