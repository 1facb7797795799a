/*
 * Fetches a page over HTTP as a conditional request. When a cached copy of the page exists and its
 * stored response headers are available, their Last-Modified and ETag values are sent back as
 * If-Modified-Since and If-None-Match. Caller headers are copied except User-Agent, and
 * Cache-Control max-age=0 is always added. The response is wrapped in a StreamCloser, and any
 * exception while opening it is logged with the elapsed time and turns into a null result.
 */
package ads.core;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class OfflineFetcher2 {
    public final OfflineStore cacheStore;

    public OfflineFetcher2(OfflineStore cacheStore) {
        this.cacheStore = cacheStore;
    }

    public final StreamCloser downloadPage(Context context, String pageUrl, HashMap headers, long timeout) {
        String lastModified = null;
        String path = OfflineCacheUtils.findCachedFile(OfflineCacheUtils.getCachePath(context), pageUrl, true);
        HashMap cacheHeaders = this.cacheStore.readHeaders(pageUrl);
        String etag = null;
        // Both the cached file and the stored headers are needed; header names match regardless of
        // case, only the first value of each list is used, and null or empty lists are skipped.
        if (path != null && cacheHeaders != null) {
            Iterator iter = cacheHeaders.entrySet().iterator();
            while (iter.hasNext()) {
                List list;
                Map.Entry entry = (Map.Entry) iter.next();
                String key = (String) entry.getKey();
                if ((list = (List) entry.getValue()) != null && list.size() != 0) {
                    if (key.equalsIgnoreCase("Last-Modified")) {
                        lastModified = (String) list.get(0);
                        continue;
                    }
                    if (key.equalsIgnoreCase("ETag")) {
                        etag = (String) list.get(0);
                    }
                }
            }
        }
        HttpClient.HttpRequestBuilder builder = new HttpClient.HttpRequestBuilder(pageUrl);
        // The long timeout is cast to int, so a value above Integer.MAX_VALUE wraps around.
        builder.timeout = (int) timeout;
        if (headers != null) {
            for (Map.Entry<String, String> e : (Iterable<Map.Entry<String, String>>) headers.entrySet()) {
                // Entries with a null key are skipped, and User-Agent is dropped whatever its
                // case.
                if ((e.getKey() != null) && (!e.getKey().equalsIgnoreCase("User-Agent")))
                    builder.addHeader(e.getKey(), e.getValue());
            }
        }
        if (lastModified != null) {
            builder.addHeader("If-Modified-Since", lastModified);
        }
        if (etag != null) {
            builder.addHeader("If-None-Match", etag);
        }
        builder.addHeader("Cache-Control", "max-age=0");
        long time = System.currentTimeMillis();
        HttpClient request = builder.build();
        try {
            StreamCloser response = new StreamCloser(request.getStream());
            UrlUtils.stripQuery(pageUrl);
            System.currentTimeMillis();
            return response;
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("download html: ");
            sb.append(UrlUtils.stripQuery(pageUrl));
            sb.append(" error , used: ");
            // Elapsed time is shown in seconds, so 1500 ms appears as 1.5.
            sb.append((System.currentTimeMillis() - time) / 1000.0f);
            sb.append("s\n");
            sb.append(e.getLocalizedMessage());
            Log.e("OfflineFetcher", sb.toString());
            return null;
        }
    }
}
