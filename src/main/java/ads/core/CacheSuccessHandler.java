package ads.core;

import java.io.File;

import io.reactivex.functions.Consumer;

/**
 * Hands the cached file of url to the listeners waiting in the MediaCache.
 */
public final class CacheSuccessHandler implements Consumer<File> {
    public final MediaCache cache;
    public final String url;

    public CacheSuccessHandler(MediaCache cache, String url) {
        this.cache = cache;
        this.url = url;
    }

    @Override
    public final void accept(File file) {
        cache.notifySuccess(url, file.getAbsolutePath());
    }
}
