/*
 * Turns transport failures and JSON bodies into callback calls. handleError maps status codes and
 * exceptions to negative SDK codes. handleResponse reads a result code, sends code 0 through the
 * Gson parser to onSuccess, and reports any other code with the first message it can find.
 * Whenever the callback is null, both methods produce no callback call.
 */
package ads.core;

import android.text.TextUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Dispatches an HTTP response to {@link ResultCallback#onSuccess} or
 * {@link ResultCallback#onError}, parsing the JSON body when the response code is 0.
 */
public final class ResponseHandler<T> {
    public final ResponseParser<T> parser;
    public final ResultCallback<T> callback;

    public ResponseHandler(GsonParser gsonParser, ResultCallback<T> callback) {
        this.parser = gsonParser;
        this.callback = callback;
    }

    public final void handleError(HttpClient.HttpResponse<String> response, Throwable error) {
        ResultCallback<T> cb = this.callback;
        if (cb != null) {
            // A missing response counts as status -1, which is not 4xx or 5xx, so the exception
            // decides the code.
            int statusCode = response != null ? response.statusCode : -1;
            String body = response != null ? response.body : null;

            // 4xx gives -1005 and 5xx gives -1002. Any other status gives -1003 when the exception
            // message contains timeout after lowercasing, otherwise -1001 with that message.
            if (statusCode >= 400 && statusCode < 500) {
                cb.onError(-1005, "", body);
            } else if (statusCode < 500 || statusCode >= 600) {
                // A message such as Connect Timeout matches after lowercasing, while one reading
                // timed out does not, since the whole word timeout is required.
                if (error != null && error.getMessage() != null && error.getMessage().toLowerCase().contains("timeout")) {
                    this.callback.onError(-1003, "", body);
                } else {
                    this.callback.onError(-1001, error != null ? error.getMessage() : "", body);
                }
            } else {
                cb.onError(-1002, "", body);
            }
        }
    }

    public final void handleResponse(String body) {
        try {
            JsonElement root = JsonParser.parseString(body);
            JsonObject obj = root.getAsJsonObject();

            // -1000 remains when neither key exists, so such a body is reported through onError
            // with -1000.
            int code = -1000;
            if (obj.has("code")) {
                // code takes priority over ret when both are present. A non-numeric value throws
                // and ends in the outer catch.
                code = obj.get("code").getAsInt();
            } else if (obj.has("ret")) {
                code = obj.get("ret").getAsInt();
            }

            if (code == 0) {
                if (this.callback != null) {
                    // The parser receives the whole root element, not a nested data object.
                    Object result = ((GsonParser) this.parser).parse(root);
                    this.callback.onSuccess((T) result);
                }
            } else {
                // Keys are tried in the order user_msg, message, msg, error. A later key is used
                // only while msg is still null or empty.
                String msg = null;
                // A value that is not a JSON primitive makes getAsString throw. The exception is
                // swallowed, and whatever msg held so far is kept, possibly null.
                try {
                    if (obj.has("user_msg")) {
                        msg = obj.get("user_msg").getAsString();
                    }
                    if (TextUtils.isEmpty(msg) && obj.has("message")) {
                        msg = obj.get("message").getAsString();
                    }
                    if (TextUtils.isEmpty(msg) && obj.has("msg")) {
                        msg = obj.get("msg").getAsString();
                    }
                    if (TextUtils.isEmpty(msg) && obj.has("error")) {
                        msg = obj.get("error").getAsString();
                    }
                } catch (Exception e) {
                    // ignore
                }
                ResultCallback<T> cb = this.callback;
                if (cb != null) {
                    cb.onError(code, msg, body);
                }
            }

        } catch (Exception e) {
            ResultCallback<T> cb = this.callback;
            if (cb != null) {
                // Malformed JSON, a non-object root or a non-numeric code all end here with -1000
                // and a fixed message. An exception thrown by the parser or by onSuccess also
                // lands here, so onError can follow a call to onSuccess.
                cb.onError(-1000, "G\u1eedi y\u00eau c\u1ea7u th\u1ea5t b\u1ea1i", body);
            }
        }
    }
}
