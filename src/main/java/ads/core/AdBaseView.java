/*
 * Base FrameLayout for the video ad views in which every playback, tracking, control and listener
 * method is an empty hook, so callers can invoke any of them on any view and each subclass
 * overrides only what it supports.
 */
package ads.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.FrameLayout;

/**
 * Base of the SDK's video views. Each view overrides the controls it supports; the others do
 * nothing.
 */
public abstract class AdBaseView extends FrameLayout {

    public AdBaseView(Context context) {
        super(context);
    }

    public void trackProgress(long position, long total) {
    }

    public void onProgress(long currentMs, long totalMs) {
    }

    public void onPrepareStart() {
    }

    public void onPlaybackStart() {
    }

    public void onBufferingStart() {
    }

    public void onPause() {
    }

    public void onClickThrough() {
    }

    public void onClose() {
    }

    public void onSkip() {
    }

    public void mute() {
    }

    public void unmute() {
    }

    public void resumePlayback() {
    }

    public void pausePlayback() {
    }

    public void pauseVideo() {
    }

    public void suspendPlayback() {
    }

    public void restartPlayback() {
    }

    public void retryPlay() {
    }

    public void release() {
    }

    public void releasePlayer() {
    }

    /**
     * Returns 0 unless overridden; since getDuration below also returns 0, a caller working out a
     * progress fraction from these has to check for a zero total first.
     */
    public int getCurrentPosition() {
        return 0;
    }

    public int getDuration() {
        return 0;
    }

    /**
     * The listener setters do nothing here, so a listener handed to a view that does not override
     * them is dropped without any error.
     */
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
    }

    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener) {
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
    }
}
