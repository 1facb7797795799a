/*
 * Builds one GET request per subscription, adds the app's user agent when the SDK has a context,
 * and emits the opened response to the Single's subscriber, or the failure as an error.
 */
package ads.core;

import android.content.Context;

import java.io.InputStream;

import app.pelmevan.AdSdk;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * On subscribe, runs a blocking GET and emits the response with its body left open as a stream.
 */
public final class RemoteResourceFetcher implements SingleOnSubscribe<HttpClient.HttpResponse<InputStream>> {
    public final String url;

    public RemoteResourceFetcher(String url) {
        this.url = url;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        HttpClient.HttpRequestBuilder requestBuilder = new HttpClient.HttpRequestBuilder(url);
        Context context = AdSdk.InstanceHolder.instance.getAppContext();
        String userAgent = context != null ? UserAgentProvider.getUserAgent(context) : null;
        if (userAgent != null) {
            // Each non-ASCII character becomes '?', so a user agent holding "é" is sent with "?"
            // in its place.
            requestBuilder.addHeader("User-Agent", userAgent.replaceAll("[^\\x00-\\x7F]", "?"));
        }
        HttpClient client = requestBuilder.build();
        // The canceller is registered before the blocking call, so disposing the Single while
        // getStream waits runs it.
        emitter.setCancellable(new RequestCanceller(client));
        try {
            HttpClient.HttpResponse<InputStream> response = client.getStream();
            if (!emitter.isDisposed()) {
                emitter.onSuccess(response);
            }
        } catch (Exception e) {
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        }
    }
}
