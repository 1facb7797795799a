/*
 * Once the file for key is cached, a FileLoadTask decodes it on the io scheduler and, on the main
 * thread, the image is shown in target and passed to callback. target is held weakly, so a view
 * that is gone is skipped while callback still runs; both are read only when results arrive.
 */
package ads.core;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.WeakReference;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the image at url into target: the file comes through the MediaCache, decoder decodes it
 * off the main thread and shows it; callback hears the image, then the end.
 */
public final class ImageRequest<V extends ImageView> {
    public static int count;
    public final Context context;
    public final String key;
    public final int maxWidth;
    public final int maxHeight;
    public final ImageDecoder decoder;
    public WeakReference<V> target;
    public ResultListener callback;

    public ImageRequest(Context context, String url, int maxWidth, int maxHeight, ImageDecoder decoder) {
        this.context = context;
        this.key = url;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.decoder = decoder;
    }

    public final void setCallback(ResultListener callback) {
        this.callback = callback;
    }

    public final void start() {
        // count grows by one for every started request across all instances and is not decremented
        // here.
        count++;
        MediaCache.getInstance().requestFile(context, key, new MediaCache.DownloadListener() {
            @Override
            public void onCached(String path) {
                Observable.create(new FileLoadTask(ImageRequest.this, context, new File(path), maxWidth, maxHeight))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(image -> {
                            V view = target != null ? target.get() : null;
                            if (view != null) {
                                decoder.display(view, image);
                            }
                            if (callback != null) {
                                callback.onResult(image);
                            }
                        }, Throwable::printStackTrace, this::finish);
            }

            @Override
            public void onFailed(String url) {
                // A failed download skips decoding and reports only onFinished.
                finish();
            }

            private void finish() {
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });
    }
}
