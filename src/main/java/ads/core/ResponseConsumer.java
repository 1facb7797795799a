/*
 * Routes an HTTP response to a ResponseHandler. Status 200 passes the body, cast to String, to
 * handleResponse; every other status passes the whole response to handleError with no exception.
 */
package ads.core;

import io.reactivex.functions.Consumer;

/**
 * Passes an http response on to its handler
 */
public final class ResponseConsumer implements Consumer {

    public final ResponseHandler delegate;

    @Override
    public final void accept(Object argument) {
        // The argument must be an HttpClient.HttpResponse, or this cast throws ClassCastException.
        HttpClient.HttpResponse response = (HttpClient.HttpResponse) argument;
        if (response.statusCode == 200) {
            String responseBody = (String) response.body;
            @SuppressWarnings("UnnecessaryLocalVariable") String response2 = responseBody;
            delegate.handleResponse(response2);
        } else {
            delegate.handleError(response, null);
        }
    }

    public ResponseConsumer(ResponseHandler responseHandler) {
        delegate = responseHandler;
    }
}
