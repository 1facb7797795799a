/*
 * Runs on each tick of the video view's progress timer and updates the play progress bar from the
 * media player's position and duration. Both values are read only while playback is not completed,
 * and a missing player or a thrown exception counts as -1. The bar therefore changes only when the
 * position is non-negative and the duration positive.
 */
package nativead.view;

import android.view.View;

import io.reactivex.functions.Consumer;

public final class ProgressConsumer implements Consumer {
    public final VideoView.ProgressTracker tracker;


    public ProgressConsumer(VideoView.ProgressTracker progressTracker) {
        this.tracker = progressTracker;
    }

    @Override
    public final void accept(Object obj) {
        long duration = -1;
        // The callback is cleared on completion and on error, so a tick arriving after those does
        // nothing.
        if (this.tracker.callback != null) {
            long position;
            long total;
            VideoView.ProgressTracker progressTracker = this.tracker;
            if (((VideoProgressListener) progressTracker.callback).videoView.playState != VideoView.PlayState.STATE_COMPLETED) {
                try {
                    position = ((VideoProgressListener) progressTracker.callback).videoView.mediaPlayer != null ? (long) ((VideoProgressListener) progressTracker.callback).videoView.mediaPlayer.getCurrentPosition() : -1;
                } catch (Exception e) {
                    position = -1;
                }
            } else {
                position = -1;
            }
            progressTracker = this.tracker;
            if (((VideoProgressListener) progressTracker.callback).videoView.playState != VideoView.PlayState.STATE_COMPLETED) {
                try {
                    if (((VideoProgressListener) progressTracker.callback).videoView.mediaPlayer != null) {
                        duration = (long) ((VideoProgressListener) progressTracker.callback).videoView.mediaPlayer.getDuration();
                    }
                } catch (Exception e2) {
                }
            }
            total = duration;
            // The bar's maximum is 10000, so progress is in hundredths of a percent: 15000 ms of
            // 60000 ms gives 2500.
            if (position >= 0 && total > 0) {
                VideoView.ProgressTracker progressTracker2 = this.tracker;
                VideoProgressListener videoProgressListener = (VideoProgressListener) progressTracker2.callback;
                // The saved position lives in the shared VideoState and is what prepareOrResume
                // compares against or seeks to when resuming.
                videoProgressListener.videoView.videoState.position = position;
                if (!videoProgressListener.videoView.videoState.completed && videoProgressListener.videoView.playProgressBar != null) {
                    videoProgressListener.videoView.playProgressBar.setVisibility(View.VISIBLE);
                    videoProgressListener.videoView.playProgressBar.setProgress((int) ((position * 10000L) / total));
                }
            }
        }
    }
}
