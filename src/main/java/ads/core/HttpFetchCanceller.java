/*
 * Lets the disposal of an RxJava subscription cancel the HttpClient request this object was
 * created with.
 */
package ads.core;

import io.reactivex.functions.Cancellable;

public final class HttpFetchCanceller implements Cancellable {

    public final HttpClient request;

    public HttpFetchCanceller(HttpClient httpClient) {
        this.request = httpClient;
    }


    @Override
    public final void cancel() {
        this.request.cancel();
    }
}
