/*
 * Progress callback that gives ProgressConsumer its video view.
 */
package nativead.view;

public final class VideoProgressListener implements VideoView.ProgressTracker.ProgressCallback {
    public final VideoView videoView;

    public VideoProgressListener(VideoView videoView) {
        this.videoView = videoView;
    }
}
