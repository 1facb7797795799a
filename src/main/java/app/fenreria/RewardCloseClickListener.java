/*
 * Counts a close click in shared preferences, then releases the player, cancels the given dialog
 * and finishes the activity.
 */
package app.fenreria;

import android.app.Dialog;
import android.view.View;

import com.fenreria.sdk.rewardedvideo.SspRewardVideoShowActivity;

public final class RewardCloseClickListener implements View.OnClickListener {
    public final SspRewardVideoShowActivity activity;
    public final Dialog dialog;

    public RewardCloseClickListener(SspRewardVideoShowActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        SspRewardVideoShowActivity activity = this.activity;
        Dialog dialog = this.dialog;
        // The count defaults to 0 when unset, so the first close stores 1. apply() writes
        // asynchronously, so the value may not be on disk yet when finish() runs.
        int playCount = activity.getSharedPreferences("com.fenreria.sdk_preferences", 0)
                .getInt("rewards_close_playing_count", 0) + 1;

        activity.getSharedPreferences("com.fenreria.sdk_preferences", 0).edit()
                .putInt("rewards_close_playing_count", playCount).apply();
        // The player is released before the dialog is cancelled and the activity is finished.
        activity.playerView.releasePlayer();
        dialog.cancel();
        activity.finish();
    }
}
