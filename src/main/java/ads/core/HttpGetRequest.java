/*
 * Runs one HTTP GET as the body of an RxJava Single. On subscribe it appends the query parameters
 * to the url, adds a User-Agent header when one can be got, and executes the request on the
 * subscribing thread, so the caller picks the thread through subscribeOn. The response goes to
 * onSuccess and a failure to onError, each only while the subscriber is still there; disposing the
 * Single cancels the request.
 */
package ads.core;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import app.pelmevan.AdSdk;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Cancellable;

public final class HttpGetRequest implements SingleOnSubscribe<HttpClient.HttpResponse<String>> {
    public final String url;
    public final Map<String, String> params;
    @Override
    public final void subscribe(final SingleEmitter emitter) throws UnsupportedEncodingException {
        HttpClient.HttpRequestBuilder requestBuilder = new HttpClient.HttpRequestBuilder(url);

        if (this.params != null) {

            // Keys and values are flattened into one array, each key at an even index with its
            // value right after it; index moves by two in the loop header.
            String[] params = new String[this.params.size() * 2];
            int index = 0;
            Iterator newIterator = this.params.entrySet().iterator();
            for (; newIterator.hasNext(); index += 2) {
                Map.Entry param = (Map.Entry) newIterator.next();

                params[index] = (String) param.getKey();
                params[(index + 1)] = ((String) param.getValue());
            }
            // With no base url, the query alone becomes the url. Otherwise the pairs are appended
            // after "?", or after "&" when the url has a query already, so "a" plus {y=2} gives
            // "a?y=2" and "a?x=1" plus {y=2} gives "a?x=1&y=2". A null value is encoded as an
            // empty string.
            if ((requestBuilder.url == null) || (requestBuilder.url.length() == 0)) {
                final StringBuilder buf = new StringBuilder(1024);
                for (int i = 0; i < params.length; i += 2) {
                    if (i != 0) {
                        buf.append("&");
                    }
                    buf.append(URLEncoder.encode(params[i], "UTF-8")).append("=").append(URLEncoder.encode(params[(i + 1)] == null ? "" : params[(i + 1)], "UTF-8"));
                }
                requestBuilder.url = buf.toString();
            } else {
                final StringBuilder buf = new StringBuilder(1024);
                for (int i = 0; i < params.length; i += 2) {
                    buf.append(i == 0 && requestBuilder.url.indexOf('?') < 0 ? "?" : "&");
                    buf.append(URLEncoder.encode(params[i], "UTF-8")).append("=").append(URLEncoder.encode(params[(i + 1)] == null ? "" : params[(i + 1)], "UTF-8"));
                }
                buf.insert(0, requestBuilder.url);
                requestBuilder.url = buf.toString();
            }
        }
        // The header comes from the SDK's application context; with no context or no user agent
        // the request is sent without it.
        Context ctx = AdSdk.InstanceHolder.instance.getAppContext();
        String userAgent = ctx != null ? UserAgentProvider.getUserAgent(ctx) : null;
        if (userAgent != null) {
            // Every character outside ASCII becomes '?', so a value such as "Café" is sent as
            // "Caf?".
            userAgent = userAgent.replaceAll("[^\\x00-\\x7F]", "?");
            requestBuilder.addHeader("User-Agent", userAgent);
        }
        final HttpClient request = requestBuilder.build();

        // The canceller is set before execute, so disposing while the call blocks cancels the
        // request in flight.
        Cancellable disposable = new RequestCanceller(request);
        emitter.setCancellable(disposable);
        try {
            HttpClient.HttpResponse<String> result = request.execute();
            if (!emitter.isDisposed()) {
                emitter.onSuccess(result);
            }
        } catch (Exception e) {
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            } else {
                // After disposal the error can no longer be delivered, so it is only printed.
                e.printStackTrace();
            }
        }
    }

    public HttpGetRequest(final String url, final Map<String, String> params) {
        this.url = url;
        this.params = params;
    }
}
