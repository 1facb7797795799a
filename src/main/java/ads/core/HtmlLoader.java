/*
 * Supplies the bytes of one HTML page to an RxJava observable, preferring the local cache. A
 * cached file is used directly while its entry is not expired. Otherwise the page is downloaded,
 * and a 304 reply or a null download result falls back to the cached file. A 2xx body is saved
 * through the store's storage, its headers are recorded and a new AssetConfig is set on the
 * loader. store.stopped is set to true whenever the bytes come from the cache file. The emitter
 * then gets onNext with the bytes, or onError, followed by onComplete.
 */
package ads.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * html下载
 */
public final class HtmlLoader implements ObservableOnSubscribe<byte[]> {

    public final HtmlResourceLoader store;
    public final String url;

    public HtmlLoader(HtmlResourceLoader store, String url) {
        this.store = store;
        this.url = url;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        Thread.currentThread().getName();

        byte[] data = null;
        HtmlResourceLoader store = this.store;
        String url = this.url;
        byte[] cached;

        // the cached copy is used as long as it does not need an update
        if (!store.storage.isCacheExpired(url) && (cached = store.readCachedFile(url)) != null) {
            data = cached;
            store.stopped = true;
        } else {
            StreamCloser streamCloser = null;
            try {
                // A null result means no response, and the cached file, if any, is served below.
                streamCloser = store.offlineFetcher.downloadPage(store.context, url, null, 10000L);
                if (streamCloser != null) {
                    HttpClient.HttpResponse response = streamCloser.source;
                    Map headers = response.headers;
                    int code = response.statusCode;
                    // 304 Not Modified: the cached bytes are still valid, so they are served and
                    // the new headers and update time are stored. If the cache file is gone, data
                    // stays null and onError follows.
                    if (code == 304) {
                        data = store.readCachedFile(url);
                        if (data != null) {
                            store.stopped = true;
                            store.storage.writeHeaders(url, headers);
                            store.loader.getHtml().setUpdateTime(System.currentTimeMillis());
                        }
                    } else {
                        // Any other code, for example 404 or 500, leaves data null.
                        if (code >= 200 && code < 300) {
                            Object content = response.body;
                            byte[] buffer = null;
                            try {
                                if (content != null) {
                                    InputStream is = (InputStream) content;
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    // Copies the body in 4 KB chunks. A read error skips
                                    // toByteArray, so buffer stays null and nothing is saved or
                                    // recorded.
                                    byte[] bBuffer = new byte[4096];
                                    int size;
                                    while ((size = is.read(bBuffer)) != -1) {
                                        baos.write(bBuffer, 0, size);
                                    }
                                    buffer = baos.toByteArray();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (buffer != null) {
                                store.storage.writeHeaders(url, headers);
                                // saveResource returns the path stored in the new AssetConfig,
                                // whose response and update times are both set to now.
                                String originPath = store.storage.saveResource(url, buffer);
                                OfflineConfig.AssetConfig assetConfig = new OfflineConfig.AssetConfig();
                                assetConfig.setUrl(url);
                                assetConfig.setPath(originPath);
                                assetConfig.setResponseTime(System.currentTimeMillis());
                                assetConfig.setUpdateTime(System.currentTimeMillis());
                                store.loader.setHtml(assetConfig);
                                data = buffer;
                            }
                        }
                    }
                } else {
                    data = store.readCachedFile(url);
                    if (data != null) {
                        store.stopped = true;
                    }
                }
            } finally {
                // Closing in finally releases the response even if reading or saving throws.
                if (streamCloser != null) {
                    streamCloser.closeSource();
                }
            }
        }

        if (data != null) {
            emitter.onNext(data);
        } else {
            emitter.onError(new IOException("html null"));
        }

        // RxJava ignores this call after onError, so a subscriber sees only one terminal event.
        emitter.onComplete();
    }
}
