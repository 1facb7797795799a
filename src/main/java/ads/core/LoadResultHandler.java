/*
 * Consumer that routes an HTTP response to the handler. Status 200 passes the body string on as a
 * success; any other status passes the whole response on as an error with no throwable.
 */
package ads.core;

import io.reactivex.functions.Consumer;

public final class LoadResultHandler implements Consumer {
    public final ResponseHandler handler;

    @Override
    public final void accept(Object obj) {
        HttpClient.HttpResponse httpResponse = (HttpClient.HttpResponse) obj;
        // Only exactly 200 counts as success, so codes such as 204 go to handleError.
        if (httpResponse.statusCode == 200) {
            this.handler.handleResponse((String) httpResponse.body);
        } else {
            this.handler.handleError(httpResponse, null);
        }
    }

    public LoadResultHandler(ResponseHandler responseHandler) {
        this.handler = responseHandler;
    }
}
