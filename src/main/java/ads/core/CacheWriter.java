/*
 * Download step that streams an HTTP response body into a file at path, then hands that file to
 * FileCache.moveToCache under url and returns the cached File.
 */
package ads.core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import io.reactivex.functions.Function;

/**
 * Writes a 200 response body to path, then moves the file into the cache under url.
 */
public final class CacheWriter implements Function<HttpClient.HttpResponse<InputStream>, File> {
    public final String path;
    public final FileCache cache;
    public final String url;

    public CacheWriter(String path, FileCache cache, String url) {
        this.path = path;
        this.cache = cache;
        this.url = url;
    }

    @Override
    public final File apply(HttpClient.HttpResponse<InputStream> response) throws IOException {
        try (InputStream in = response.body) {
            // A non-200 status, even another 2xx code, or a missing body fails the step with an
            // IOException; the body is still closed by the try-with-resources.
            if (response.statusCode != 200 || in == null) {
                throw new IOException("download failed: " + response.statusCode);
            }
            try (FileOutputStream out = new FileOutputStream(path)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        }
        // The move happens only after the output stream has closed, so the whole file is written;
        // a null result from the cache becomes an error.
        File cached = cache.moveToCache(new File(path), url);
        if (cached == null) {
            throw new IOException("move to cache failed: " + url);
        }
        return cached;
    }
}
