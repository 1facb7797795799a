/*
 * Runs when subscribed, on whatever scheduler the caller subscribes it on, passing the file and
 * the size limits to the request's ImageDecoder.
 */
package ads.core;

import android.content.Context;

import java.io.File;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Decodes one cached image file with the request's decoder; a file that does not decode ends
 * the stream empty.
 */
public final class FileLoadTask implements ObservableOnSubscribe<Object> {
    public final ImageRequest request;
    public final Context context;
    public final File file;
    public final int maxWidth;
    public final int maxHeight;

    public FileLoadTask(ImageRequest request, Context context, File file, int maxWidth, int maxHeight) {
        this.request = request;
        this.context = context;
        this.file = file;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    @Override
    public final void subscribe(ObservableEmitter<Object> emitter) {
        Object image = request.decoder.decode(context, file, maxWidth, maxHeight);
        // A null result emits nothing but still completes, so subscribers get their completion
        // callback either way.
        if (image != null) {
            emitter.onNext(image);
        }
        emitter.onComplete();
    }
}
