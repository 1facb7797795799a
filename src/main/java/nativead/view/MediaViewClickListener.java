package nativead.view;

import android.view.View;

import com.fenreria.sdk.nativead.MediaView;

/**
 * Routes media view clicks. A video ad with no VideoView child calls openLink() on the media view
 * and stops there. Every other case goes to its clickListener.
 */
public final class MediaViewClickListener implements View.OnClickListener {
    public final MediaView mediaView;

    public MediaViewClickListener(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public final void onClick(View view) {
        NativeAdHolder nativeAdHolder = this.mediaView.nativeAd;
        if (nativeAdHolder != null) {
            NativeAdInfo adInfo = nativeAdHolder.getAdInfo();
            if (adInfo != null && adInfo.videoAsset != null) {
                MediaView mediaView = this.mediaView;
                int childCount = mediaView.container.getChildCount();
                boolean hasVideoView = false;
                for (int i = 0; i < childCount; i++) {
                    if (mediaView.container.getChildAt(i) instanceof VideoView) {
                        hasVideoView = true;
                    }
                }
                // Without a video view in the container, the media view handles the click itself
                if (!hasVideoView) {
                    this.mediaView.openLink();
                    return;
                }
            }
        }
        // A null p makes the click a no-op.
        View.OnClickListener onClickListener = this.mediaView.clickListener;
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }
}
