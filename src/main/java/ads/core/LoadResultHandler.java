package ads.core;

import functions.ResultConsumer;

public final class LoadResultHandler implements ResultConsumer {
    public final ResponseHandler handler;

    @Override
    public final void accept(Object obj) {
        RequestClient.HttpResponse httpResponse = (RequestClient.HttpResponse) obj;
        // Only status 200 counts as success. Every other code, including other 2xx codes, goes to
        // handleError.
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
