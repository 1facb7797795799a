/*
 * Shows the host activity's progress bar and sets its value from a position and a duration
 * captured when the task was built.
 */
package app.fenreria;

import android.view.View;

import com.fenreria.sdk.rewardedvideo.RewardVideoShowHost;

public final class ProgressUpdater implements Runnable {
    public final RewardVideoShowHost holder;
    public final long position;
    public final long duration;

    public ProgressUpdater(RewardVideoShowHost holder, long position, long duration) {
        this.holder = holder;
        this.position = position;
        this.duration = duration;
    }
    @Override
    public final void run() {
        this.holder.activity.progressBar.setVisibility(View.VISIBLE);
        // Scales position to parts per ten thousand before the int cast. Position 3000 of duration
        // 12000 gives 3000 * 10000 / 12000 = 2500. duration must be non-zero, or the division
        // throws.
        this.holder.activity.progressBar.setProgress((int) (this.position * 10000L / this.duration));
    }
}
