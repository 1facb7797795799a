/*
 * Size-change listener that copies the player's current video dimensions into the ad view's
 * texture view and asks the view to lay out again.
 */
package ads.core;

import android.media.MediaPlayer;

import com.fenreria.sdk.rewardedvideo.VideoTextureView;

public final class VideoSizeRelay implements MediaPlayer.OnVideoSizeChangedListener {
    public final VideoAdView player;

    @Override
    public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int i, int i2) {
        VideoAdView videoAdView = this.player;
        VideoTextureView videoTextureView = videoAdView.textureView;
        // The dimensions are read back from the MediaPlayer instead of being taken from the
        // callback's width and height arguments.
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        videoTextureView.videoWidth = videoWidth;
        videoTextureView.videoHeight = videoHeight;
        // A zero width or height is still stored but starts no layout pass; getVideoWidth and
        // getVideoHeight return 0 while the size is not yet known.
        if (!(videoWidth == 0 || videoHeight == 0)) {
            videoTextureView.requestLayout();
        }
    }

    public VideoSizeRelay(VideoAdView videoAdView) {
        this.player = videoAdView;
    }
}
