package ads.core;

/**
 * Lets the emitter cancel the in-flight HttpClient request.
 */
public final class RequestCanceller implements ih.b_2 {
    public final HttpClient request;

    public RequestCanceller(HttpClient httpClient) {
        this.request = httpClient;
    }

    @Override
    public void cancel() {
        this.request.cancel();
    }
}
