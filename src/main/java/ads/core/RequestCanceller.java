/*
 * Lets the cancellation of a Single cancel the HttpClient held here; HttpGetRequest sets it on its
 * emitter.
 */
package ads.core;

import io.reactivex.functions.Cancellable;

public final class RequestCanceller implements Cancellable {
    public final HttpClient request;

    public RequestCanceller(HttpClient httpClient) {
        this.request = httpClient;
    }

    @Override
    public void cancel() {
        this.request.cancel();
    }
}
