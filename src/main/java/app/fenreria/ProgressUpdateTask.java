package app.fenreria;

/**
 * Shows the progress bar and sets it on a 0 to 10000 scale.
 */
public final class ProgressUpdateTask implements Runnable
{
    public final com.fenreria.sdk.rewardedvideo.c_2 videoView;

    public final long elapsed;

    public final long duration;

    public ProgressUpdateTask(com.fenreria.sdk.rewardedvideo.c_2 videoView, long elapsed, long duration)
    {
        this.videoView = videoView;
        this.elapsed = elapsed;
        this.duration = duration;
    }

    @Override
    public final void run()
    {
        com.fenreria.sdk.rewardedvideo.c_2 videoView = this.videoView;
        videoView.a.n.setVisibility(0);
        // Example: elapsed 3000 and duration 12000 give 30000000 / 12000 = 2500. A zero duration
        // throws ArithmeticException.
        int progress = (int) ((this.elapsed * 10000L) / this.duration);
        videoView.a.n.setProgress(progress);
    }
}
