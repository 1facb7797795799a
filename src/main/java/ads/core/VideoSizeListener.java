/*
 * Copies the video width and height from the player onto the texture view. It requests a new
 * layout only when both are nonzero, since MediaPlayer reports 0 while the size is unknown or when
 * there is no video track.
 */
package ads.core;

import android.media.MediaPlayer;

import com.fenreria.sdk.rewardedvideo.VideoTextureView;

public final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {

    public final VideoPlayerView videoView;

    public VideoSizeListener(VideoPlayerView view) {
        this.videoView = view;
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        VideoTextureView textureView = videoView.textureView;
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        textureView.videoWidth = videoWidth;
        textureView.videoHeight = videoHeight;
        if (videoWidth != 0 && videoHeight != 0) {
            textureView.requestLayout();
        }
    }
}
