package ads.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OfflineWebViewClient extends WebViewClient {

    public static final String tag = OfflineWebViewClient.class.getSimpleName();
    /**
     * Held weakly so the client does not keep the activity alive; once it is cleared, each
     * callback falls back to the default WebViewClient behaviour.
     */
    public final WeakReference<Context> contextRef;
	/**
	 * Compared with the stripped request URL to decide whether a request belongs to the offline
	 * page; nothing in this class assigns it, so the owner must set it before loading.
	 */
	public String baseUrl;
	/**
	 * When false, page requests are neither read from the store nor fetched, so only subresources
	 * can be intercepted.
	 */
	public boolean cacheEnabled = false;
    /**
     * Set by onPageStarted; while it is null, every request goes to the default handling.
     */
    public String currentUrl = null;

    @Override
    @Nullable
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		// Without a live context no store can be reached, so loading is left to the WebView.
		if (contextRef.get() == null) {
			return super.shouldInterceptRequest(view, url);
		}
		// A request is a hit when its stripped URL matches baseUrl or when the asset store already
		// holds a cached resource for the full URL.
		boolean hit = false;
		if (currentUrl != null) {
            String stripUrl = UrlUtils.stripQuery(url);
            if (UrlUtils.isSameUrl(baseUrl, stripUrl)) {
                hit = true;
            } else {
                Context context = contextRef.get();
                if (context != null && OfflineManager.getInstance(context).assetStore.findResourceCache(url) != null) {
                    hit = true;
                }
            }
        }
        if (hit) {
			WebResourceResponse response = null;
            // Local copies fix the page URL and cache flag for the rest of this request, even if
            // onPageStarted changes the fields in the meantime.
            String url2 = currentUrl;
            boolean enableCache = cacheEnabled;
            Context appContext = view.getContext();

            Map<String, String> requestHeaders = new HashMap<>();
            // Only the page URL itself counts as HTML; every other hit is treated as a subresource
            // of that page.
            boolean isHtml = UrlUtils.isSameUrl(url, url2);
			InputStream stream = null;
            if (isHtml) {
                // Looks up the shared entry for the page; the result is not used further
                if (SharedState.instance == null) {
                    synchronized (SharedState.lock) {
                        SharedState.instance = new SharedState();
                    }
                }
                SharedState sharedState = SharedState.instance;
                if (url2 != null && url2.length() != 0) {
                    Object content = sharedState.entries.get(UrlUtils.stripQuery(url2));
                }
                if (SharedState.instance == null) {
                    synchronized (SharedState.lock) {
                        SharedState.instance = new SharedState();
                    }
                }
                SharedState sharedState2 = SharedState.instance;
                if (url2 != null && url2.length() != 0) {
                    Object content = sharedState2.entries.get(UrlUtils.stripQuery(url2));
                }

                if (enableCache) {
                    OfflineManager offlineManager = OfflineManager.getInstance(appContext);
                    OfflineStore assetStore = offlineManager.assetStore;
                    HtmlResourceLoader videoFileCache = new HtmlResourceLoader(offlineManager.appContext, offlineManager.configStore, offlineManager.htmlLoader, assetStore);
                    // A loader is built per request from the manager's stores; the cache is read
                    // first unless the asset store reports the entry as expired.
                    if (assetStore.isCacheExpired(url) || (stream = videoFileCache.readFromCache(url)) == null) {
                        // fall back to the cached copy only if it was updated within the last day
                        OfflineConfig config = videoFileCache.configStore.getConfig(url);
                        OfflineConfig.AssetConfig mainAsset;
                        // 86400000 ms is 24 hours, so a config updated 3 hours ago passes and one
                        // updated 25 hours ago does not.
                        boolean fresh = config != null && (mainAsset = config.getHtml()) != null
                                && System.currentTimeMillis() - mainAsset.getUpdateTime() < 86400000L;
                        if (fresh) {
                            stream = videoFileCache.readFromCache(url);
                        } else {
                            stream = null;
                        }
                    }
                    // The network is used only when no cached stream was obtained.
                    if (stream == null) {
                        // fetchingUrls is keyed on the stripped URL so that a second request for
                        // the same page does not start another download; a null url skips both the
                        // check and the registration.
                        if (url == null || !offlineManager.fetchingUrls.contains(UrlUtils.stripQuery(url))) {
                            if (url != null) {
                                offlineManager.fetchingUrls.add(UrlUtils.stripQuery(url));
                            }
                            (videoFileCache.loader = new OfflineConfig()).setHtmlUrl(UrlUtils.stripQuery(url));
                            // The download sends the empty header map with a 5000 ms limit; a null
                            // result means no response, so the cache is read once more as a last
                            // resort.
                            StreamCloser result = videoFileCache.offlineFetcher.downloadPage(videoFileCache.context, url, (HashMap) requestHeaders, 5000L);
                            if (result == null) {
                                stream = videoFileCache.readFromCache(url);
                            } else {
                                HttpClient.HttpResponse httpResponse = result.source;
                                Map<String, List<String>> responseHeaders = httpResponse.headers;
                                int code = httpResponse.statusCode;
                                // On 304 Not Modified the cached body is reused, the new headers
                                // are stored, and the HTML update time is refreshed so the one-day
                                // check passes again; the network source is closed because its
                                // body is never read.
                                if (code == 304) {
                                    stream = videoFileCache.readFromCache(url);
                                    if (stream != null) {
                                        videoFileCache.storage.writeHeaders(url, responseHeaders);
                                        OfflineConfig config = videoFileCache.configStore.getConfig(url);
                                        if (config != null && config.getHtml() != null) {
                                            config.getHtml().setUpdateTime(System.currentTimeMillis());
                                            videoFileCache.configStore.updateConfig(config);
                                        }
                                    }
                                    result.closeSource();
                                } else if (code >= 200 && code < 300 && httpResponse.body != null) {
                                    // For a 2xx response with a body, the headers are stored first
                                    // and the body is then read through a CachingStream bound to
                                    // this url.
                                    if (enableCache) {
                                        videoFileCache.storage.writeHeaders(url, responseHeaders);
                                        stream = videoFileCache.new CachingStream(url, result);
                                    } else {
                                        stream = new HtmlResourceLoader.SourceReadingStream(result);
                                    }
                                } else {
                                    // Other statuses, or a 2xx without a body, produce no stream
                                    // and release the connection.
                                    result.closeSource();
                                    stream = null;
                                }
                            }
                            // Called after each download attempt, whatever the status code.
                            offlineManager.markFetchDone(url);
                        } else {
                            // A repeated request while the page is downloading gets no stream and
                            // falls through to default loading.
                            Log.e("OfflineManager", "readHtmlFromNetwork skip: " + url + ", already fetching.");
                            stream = null;
                        }
                    }
                }
            } else {
                // Subresources are looked up in the config of the current page, not of the request
                // URL, and served directly from the recorded file path.
                OfflineManager offlineManager3 = OfflineManager.getInstance(appContext);
                OfflineConfig config = offlineManager3.configStore.getConfig(url2);
                if (config != null) {
                    OfflineConfig.AssetConfig assetConfig = config.findResource(url);
                    if (assetConfig == null) {
                        Log.e("x2", String.format("readResourceFromCache error: not found resource '%s' in html '%s", url, url2));
                    } else {
                        String cachePath = assetConfig.getPath();
                        if (cachePath == null) {
                            Log.e("x2", "readResourceFromCache error: not found cache.");
                        } else {
                            File cacheFile = new File(cachePath);
                            // Missing, non-regular or empty files are not served, which leaves the
                            // request to the default loading.
                            if (cacheFile.exists() && cacheFile.isFile() && cacheFile.length() != 0) {
                                try {
                                    cacheFile.getName();
                                    stream = new FileInputStream(cacheFile);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    stream = null;
                                }
                            }
                        }
                    }
                }

            }
            // A response is built only when some stream was found.
            if (stream != null) {
                HashMap<String, String> mimeHeaders = new HashMap<>();
                OfflineManager offlineManager2 = OfflineManager.getInstance(appContext);
                // Stored headers take priority; only a stream read directly from the network falls
                // back to the live response headers.
                Map<String, List<String>> headers = offlineManager2.assetStore.readHeaders(url);
                if (headers == null && stream instanceof HtmlResourceLoader.SourceReadingStream) {
                    StreamCloser source = ((HtmlResourceLoader.SourceReadingStream) stream).response;
                    if (source == null) {
                        headers = null;
                    } else {
                        headers = source.source.headers;
                    }
                }

                // Only the first value of each header is kept, and an empty list becomes an empty
                // string; for example, a Set-Cookie header with two values keeps just the first.
                if (headers != null) {
                    for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                        String key = entry.getKey();
                        List<String> value = entry.getValue();
                        if (value != null) {
                            mimeHeaders.put(key, value.size() > 0 ? value.get(0) : "");
                        }
                    }
                }

                // The URL extension decides the type first, so a .png URL gives image/png; the
                // Content-Type header is consulted only when the extension yields nothing.
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
                if (TextUtils.isEmpty(mimeType)) {
                    Iterator<Map.Entry<String, String>> entryIterator = mimeHeaders.entrySet().iterator();
                    while (true) {
                        if (!entryIterator.hasNext()) {
                            break;
                        }
                        Map.Entry<String, String> entry = entryIterator.next();
                        // Header names are compared case-insensitively, and the first match ends
                        // the search; a value such as text/css; charset=utf-8 is cut to text/css,
                        // and a cut part that still contains charset is dropped.
                        if ("Content-Type".equalsIgnoreCase(entry.getKey())) {
                            mimeType = entry.getValue();
                            if (mimeType != null && mimeType.contains(";")) {
                                mimeType = mimeType.substring(0, mimeType.indexOf(";"));
                                if (mimeType.contains("charset")) {
                                    mimeType = null;
                                }
                            }
                            break;
                        }
                    }
                }
                // The HTML page falls back to text/html so that it still renders when no type was
                // found.
                if (TextUtils.isEmpty(mimeType) && isHtml) {
                    mimeType = "text/html";
                }
                mimeHeaders.toString();
                // Every intercepted response reports status 200 and UTF-8, whatever the upstream
                // status or charset was.
                response = new WebResourceResponse(mimeType, "utf-8", 200, "ok", mimeHeaders, stream);
            }
            if (response != null) {
				return response;
			}
		}
		// Reached for misses and for hits that produced no stream.
		return super.shouldInterceptRequest(view, url);
	}

    @Override
	public boolean shouldOverrideUrlLoading(WebView webview, String url) {
        Context context = contextRef.get();
        if (context == null) {
            return super.shouldOverrideUrlLoading(webview, url);
        }
        String webViewUrl = webview.getUrl();
        // The hit count of the current page sets permission: an xblocal link is refused unless the
        // low byte is 255 or bit value 2 is set. For example, level 3 passes because 3&2 is 2,
        // while level 4 is refused because 4&2 is 0 and its low byte is not 255.
        long webLevel = UrlHitCounter.getInstance().countFor(webViewUrl);
        UrlHitCounter.getInstance().getClass();
        boolean permission = true;
        if ((url.startsWith("xblocal") &&
                ((webLevel & 0xffL) != 255L) && ((webLevel & 2L) != 2L))
        ) {
            permission = false;
        }
        String.format("%s, loading: %s, webLevel: %s, permission: %s", webViewUrl, url, webLevel, permission);
        // Returning true consumes the navigation, so a refused link does nothing.
        if (!permission) {
            return true;
        }
        // Network URLs return false and load in the WebView; other schemes are handed to the
        // system.
        if (!URLUtil.isNetworkUrl(url)) {
            boolean handled = false;
            if (url.startsWith("intent://")) {
                try {
                    // Flag 1 is Intent.URI_INTENT_SCHEME; adding the BROWSABLE category and
                    // clearing the component and selector limit the parsed intent to activities
                    // that accept browser links.
                    Intent intent = Intent.parseUri(url, 1);
                    String fallback = intent.getStringExtra("browser_fallback_url");
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setComponent(null);
                    intent.setSelector(null);
                    // When no activity matches, the browser_fallback_url extra is used: an http(s)
                    // fallback loads in this WebView, and anything else is opened as a VIEW
                    // intent.
                    if (context.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                        if (context instanceof Activity) {
                            ((Activity) context).startActivityIfNeeded(intent, -1);
                        } else {
                            context.startActivity(intent);
                        }
                        handled = true;
                    } else if (!TextUtils.isEmpty(fallback)) {
                        if (URLUtil.isNetworkUrl(fallback)) {
                            webview.loadUrl(fallback);
                        } else {
                            Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(fallback));
                            if (context instanceof Activity) {
                                ((Activity) context).startActivityIfNeeded(intent2, -1);
                            } else {
                                context.startActivity(intent2);
                            }
                        }
                        handled = true;
                    }
                } catch (Exception e) {
                    // A malformed intent URI or a failed launch is logged and then falls through
                    // to the generic VIEW attempt.
                    Log.e(tag, "Can't resolve intent://", e);
                    handled = false;
                }
            }
            if (!handled) {
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    handled = true;
                } catch (Exception e2) {
                    Log.e("AppWebViewClient", "aycisowxd", e2);
                }
            }
            if (handled) {
                return true;
            }
        }
        return false;
    }

    public OfflineWebViewClient(Activity activity) {
        // The activity serves as the context for store lookups and activity launches.
        this.contextRef = new WeakReference<Context>(activity);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		Log.i(tag, "onPageStarted:" + url);
		// Recording the URL here turns on interception for the page and its subresources from this
		// point on.
		currentUrl = url;
	}
}
