/*
 * Shows an ad image cropped to fill the view and fetches it when the asset's g() value is a
 * network URL. If the media cache already has a download running for that URL, the view registers
 * a listener and starts its own request only after that download reports cached or failed. The
 * detached flag and cancelLoad keep a detached view from starting requests, and reattaching
 * reloads an image not yet marked loaded.
 */
package nativead.view;

import android.content.Context;
import android.webkit.URLUtil;
import android.widget.ImageView;

import ads.core.ImageRequest;
import ads.core.MediaCache;

import util.FileUtils;

import java.lang.ref.WeakReference;

public final class AdImageView extends ImageView {
    public com.fenreria.sdk.asset.ImageAsset imageInfo;
    public boolean imageLoaded = false;
    /**
     * Both outcomes lead to the same network load; only a detached view skips it.
     */
    public final MediaCache.DownloadListener imageLoadListener = new MediaCache.DownloadListener() {
        @Override
        public final void onCached(String str) {
            if (!AdImageView.this.detached) {
                AdImageView.this.startNetworkLoad();
            }
        }

        @Override
        public final void onFailed(String str) {
            if (!AdImageView.this.detached) {
                AdImageView.this.startNetworkLoad();
            }
        }
    };
    public boolean detached;

    public AdImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public final void loadImage(com.fenreria.sdk.asset.ImageAsset imageAsset) {
        // Drops the listener registered for any previous asset before imageInfo is replaced.
        cancelLoad();
        this.imageInfo = imageAsset;
        this.imageLoaded = false;
        if (imageAsset != null && URLUtil.isNetworkUrl(imageAsset.g())) {
            MediaCache mediaCache = MediaCache.getInstance();
            String url = imageAsset.g();
            boolean downloading = false;
            if (url != null) {
                downloading = mediaCache.callbacks.containsKey(url);
            }
            // Wait for a running download of the same file instead of loading it again
            if (downloading) {
                MediaCache.getInstance().requestFile(getContext(), imageAsset.g(), this.imageLoadListener);
            } else {
                startNetworkLoad();
            }
        }
    }

    public final void cancelLoad() {
        if (this.imageInfo != null && URLUtil.isNetworkUrl(this.imageInfo.g())) {
            MediaCache.getInstance().removeListener(this.imageInfo.g(), this.imageLoadListener);
        }
    }

    public final void startNetworkLoad() {
        if (this.imageInfo != null && URLUtil.isNetworkUrl(this.imageInfo.g())) {
            FileUtils fileUtils = new FileUtils();
            ImageLoadCallback callback = new ImageLoadCallback(this);
            ImageRequest request = new ImageRequest(getContext(), this.imageInfo.g(), 0, 0, fileUtils);
            // The request holds the view only weakly, so a pending request does not keep a
            // discarded view reachable.
            request.target = new WeakReference<>(this);
            request.setCallback(callback);
            request.start();
        }
    }

    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.detached = false;
        // imageLoaded is set by ImageLoadCallback when a result arrives; until then each reattach
        // starts the load over.
        if (!this.imageLoaded && this.imageInfo != null) {
            loadImage(this.imageInfo);
        }
    }

    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.detached = true;
        cancelLoad();
    }
}
