/*
 * Runs one HTTP request with a string body as an RxJava Single and emits the response. The request
 * is built, tagged with the device user agent when an app context exists, and executed
 * synchronously on the subscribing thread.
 */
package ads.core;

import android.content.Context;

import java.io.ByteArrayInputStream;

import app.pelmevan.AdSdk;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class HttpFetchTask implements SingleOnSubscribe<HttpClient.HttpResponse<String>> {
    public final String url;
    public final String body;

    public HttpFetchTask(String url, String body) {
        this.url = url;
        this.body = body;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        HttpClient.HttpRequestBuilder httpRequestBuilder = new HttpClient.HttpRequestBuilder(url);
        // body must be non-null, and its bytes use the platform default charset.
        byte[] bodyBytes = this.body.getBytes();
        if (bodyBytes != null) {
            httpRequestBuilder.body = new ByteArrayInputStream(bodyBytes);
        }
        int initState = AdSdk.initFlags;
        Context context = AdSdk.InstanceHolder.instance.getAppContext();
        if (context != null) {
            String userAgent = UserAgentProvider.getUserAgent(context);
            // Each non-ASCII character becomes ?, so a user agent containing é carries ? in that
            // position.
            if (userAgent != null) {
                // Header values must be plain ASCII
                httpRequestBuilder.addHeader("User-Agent", userAgent.replaceAll("[^\\x00-\\x7F]", "?"));
            }
        }
        HttpClient client = httpRequestBuilder.build();
        // Registering the canceller before execute lets a disposal during the blocking call cancel
        // the request.
        emitter.setCancellable(new HttpFetchCanceller(client));
        try {
            HttpClient.HttpResponse<String> response = client.execute();
            // After disposal nothing is emitted because the subscriber is gone, and an error is
            // then only printed.
            if (!emitter.isDisposed()) {
                emitter.onSuccess(response);
            }
        } catch (Exception e) {
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            } else {
                e.printStackTrace();
            }
        }
    }
}
