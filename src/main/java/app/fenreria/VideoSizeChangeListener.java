/*
 * Copies the player's video size into the activity's texture view whenever MediaPlayer reports a
 * size change, so the view can lay out again.
 */
package app.fenreria;

import android.media.MediaPlayer;

import com.fenreria.sdk.rewardedvideo.InterstitialShowActivity;
import com.fenreria.sdk.rewardedvideo.VideoTextureView;

public final class VideoSizeChangeListener implements MediaPlayer.OnVideoSizeChangedListener
{
    public final InterstitialShowActivity activity;

    public VideoSizeChangeListener(InterstitialShowActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mp, int width, int height)
    {
        VideoTextureView videoTextureView = this.activity.textureView;
        // Reads the size back from the player, not the arguments; a width or height of 0 skips
        // requestLayout, leaving the view as it was.
        videoTextureView.videoWidth = mp.getVideoWidth();
        videoTextureView.videoHeight = mp.getVideoHeight();
        if (videoTextureView.videoWidth != 0 && videoTextureView.videoHeight != 0)
        {
            videoTextureView.requestLayout();
        }
    }
}
