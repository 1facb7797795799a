/*
 * Runnable that shows the host activity's progress bar and sets it to elapsed over duration,
 * scaled by 10000.
 */
package app.fenreria;

import android.view.View;

public final class ProgressUpdateTask implements Runnable
{
    public final com.fenreria.sdk.rewardedvideo.InterstitialShowHost host;

    public final long elapsed;

    public final long duration;

    public ProgressUpdateTask(com.fenreria.sdk.rewardedvideo.InterstitialShowHost host, long elapsed, long duration)
    {
        this.host = host;
        this.elapsed = elapsed;
        this.duration = duration;
    }

    @Override
    public final void run()
    {
        host.activity.progressBar.setVisibility(View.VISIBLE);
        // For example, elapsed 3000 and duration 12000 give 2500; duration must not be zero, since
        // long division by zero throws.
        int progress = (int) ((this.elapsed * 10000L) / this.duration);
        host.activity.progressBar.setProgress(progress);
    }
}
