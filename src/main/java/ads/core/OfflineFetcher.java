/*
 * Resolves a resource key to a local file path for the offline resource cache and emits one pair,
 * {key, path}, then completes. A cached file is returned without any network access when the
 * loader is stopped or the cache entry has not expired. Otherwise a conditional GET is sent using
 * the stored ETag and Last-Modified values. A 304 keeps the cached file, a 2xx stores the new body
 * and headers, and a failed request falls back to any cached file. OfflineFetchFunction creates
 * one fetcher per key and subscribes it on the io scheduler.
 */
package ads.core;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class OfflineFetcher implements ObservableOnSubscribe<String[]> {

    @Override
    public final void subscribe(ObservableEmitter e) {
        Thread.currentThread().getName();

        final HtmlResourceLoader resources = owner.resources;
        final String resKey = resourceKey;

        // When the loader is stopped, any cached copy is used regardless of its age; if none
        // exists, the code still goes on to the network.
        if (resources.stopped) {
            final File filePath = resources.storage.findResourceCache(resKey);
            final String path = filePath != null ? filePath.getAbsolutePath() : null;
            if (path != null) {
                e.onNext(new String[]{resourceKey, path});
                e.onComplete();
                return;
            }
        }

        // A fresh cache entry short-circuits the request, while an expired or missing entry falls
        // through to revalidation.
        if (!resources.storage.isCacheExpired(resKey)) {
            final File filePath = resources.storage.findResourceCache(resKey);
            final String path = filePath != null ? filePath.getAbsolutePath() : null;
            if (path != null) {
                e.onNext(new String[]{resourceKey, path});
                e.onComplete();
                return;
            }
        }

        // Validators of the cached copy, sent so the server can answer 304.
        String localEtag = null;
        String localLastModified = null;
        {
            final OfflineFetcher2 offlineFetcher = resources.offlineFetcher;
            final Context context = resources.context;
            final String path = OfflineCacheUtils.getCachePath(context);
            final String filePath = OfflineCacheUtils.findCachedFile(path, resKey, false);
            final OfflineStore db = offlineFetcher.cacheStore;
            HashMap<String, List<String>> responseHeaders = db.readHeaders(resKey);
            // Validators are sent only when both the cached file and its stored headers exist, so
            // a header record with no file behind it cannot lead to a 304 with nothing to serve.
            if (filePath != null && responseHeaders != null) {
                for (Map.Entry<String, List<String>> stringListEntry : responseHeaders.entrySet()) {
                    Map.Entry entry = stringListEntry;
                    String headKey = (String) entry.getKey();
                    List headValue = (List) entry.getValue();
                    // Header names match case-insensitively, empty value lists are skipped, and
                    // only the first value of a repeated header is used.
                    if (headValue == null || headValue.size() == 0) {
                        continue;
                    }
                    if (headKey.equalsIgnoreCase("Last-Modified")) {
                        localLastModified = (String) headValue.get(0);
                    } else if (headKey.equalsIgnoreCase("ETag")) {
                        localEtag = (String) headValue.get(0);
                    }
                }
            }
        }
        HttpClient.HttpRequestBuilder builder = new HttpClient.HttpRequestBuilder(resKey);
        builder.timeout = 8000;
        if (localLastModified != null) {
            builder.addHeader("If-Modified-Since", localLastModified);
        }
        if (localEtag != null) {
            builder.addHeader("If-None-Match", localEtag);
        }
        // max-age=0 asks any intermediate cache to revalidate with the origin instead of answering
        // from its own stored copy.
        builder.addHeader("Cache-Control", "max-age=0");
        long time = System.currentTimeMillis();
        StreamCloser responseSource = null;
        HttpClient http = builder.build();
        try {
            responseSource = new StreamCloser(http.getStream());
            UrlUtils.stripQuery(resKey);
            System.currentTimeMillis();
        } catch (Exception e2) {
            // The elapsed time is logged in seconds, so 1500 ms of waiting prints 1.5s; the
            // response is then treated as absent.
            String msg = "download resource: " + UrlUtils.stripQuery(resKey) + " error , used: " +  ((float) (System.currentTimeMillis() - time) / 1000.0F) + "s\n" + e2.getLocalizedMessage();
            Log.e("OfflineFetcher", msg);
            responseSource = null;
        }

        String cacheFile = null;

        // Network failure: fall back to whatever cached file exists, even an expired one, and
        // cacheFile stays null when there is none.
        if (responseSource == null) {
            final File filePath = resources.storage.findResourceCache(resKey);
            cacheFile = filePath != null ? filePath.getAbsolutePath() : null;
            if (filePath == null) Log.e("w2", "offlineResource error: response error, cache not found.");
        } else {
            try {
                HttpClient.HttpResponse response = responseSource.source;

                Map<String, List<String>> headers = response.headers;
                int statusCode = response.statusCode;
                // 304 means the cached copy is still valid, so only the stored headers are
                // replaced with those of this response.
                if (statusCode == 304) {
                    final File filePath = resources.storage.findResourceCache(resKey);
                    cacheFile = filePath != null ? filePath.getAbsolutePath() : null;
                    if (cacheFile != null) {
                        resources.storage.writeHeaders(resKey, headers);
                    } else Log.e("w2", "offlineResource error: response 304, cache not found.");
                } else if (statusCode >= 200 && statusCode < 300) {
                    // The whole body is read into memory in 4096-byte chunks. bytes is assigned
                    // only after the loop finishes, so a read error leaves it null and nothing is
                    // written.
                    byte[] bytes = null;
                    try {
                        Object source = response.body;
                        if (null != source) {
                            InputStream in = (InputStream) source;
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            byte[] buffer = new byte[4096];
                            int num;
                            while (true) {
                                num = in.read(buffer);
                                if (-1 == num) {
                                    break;
                                }
                                bos.write(buffer, 0, num);
                            }
                            bytes = bos.toByteArray();
                        }
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                    if (bytes != null) {
                        // Headers are written before the body is saved, and cacheFile takes
                        // whatever path saveResource returns.
                        resources.storage.writeHeaders(resKey, headers);
                        cacheFile = resources.storage.saveResource(resKey, bytes);
                    }
                }
            } finally {
                // Closes the response on every outcome, including a 304 or a non-2xx status where
                // the body is never read.
                responseSource.closeSource();
            }
        }

        // Emits one pair in every case that reaches here. The path is null for a status other than
        // 304 or 2xx, for a missing or unreadable body, or for a failed request with no cache.
        e.onNext(new String[]{resourceKey, cacheFile});
        e.onComplete();
    }

    public final OfflineFetchFunction owner;
    public final String resourceKey;

    public OfflineFetcher(OfflineFetchFunction fn, String resKey) {
        this.owner = fn;
        this.resourceKey = resKey;
    }
}
