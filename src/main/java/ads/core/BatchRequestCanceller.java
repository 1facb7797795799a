/*
 * Adapts an HttpClient to RxJava's Cancellable, so disposing a subscription calls cancel on the
 * request held here.
 */
package ads.core;

import io.reactivex.functions.Cancellable;

public final class BatchRequestCanceller implements Cancellable {
    public final HttpClient request;

    public BatchRequestCanceller(final HttpClient request) {
        this.request = request;
    }

    @Override
    public void cancel() {
        this.request.cancel();
    }
}
