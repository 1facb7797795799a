package ads.core;

/**
 * Lets the emitter cancel the in-flight HttpClient request.
 */
public final class BatchRequestCanceller implements ih.b_2 {
    public final HttpClient request;

    public BatchRequestCanceller(final HttpClient request) {
        this.request = request;
    }

    @Override
    public void cancel() {
        this.request.cancel();
    }
}
