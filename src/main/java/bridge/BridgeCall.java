package bridge;

import android.app.Activity;

import com.google.gson.JsonObject;

import ads.core.BridgeWebView;

/**
 * One call of a page script into the SDK's JS bridge: the method, its params, and the responder
 * that answers the page's callback function.
 */
public final class BridgeCall {
    public final Activity activity;
    public final BridgeWebView webView;
    public final String url;
    public final String methodName;
    public final String callbackName;
    public final JsonObject params;
    public final Responder responder = new Responder();

    public BridgeCall(Activity activity, BridgeWebView webView, String url, String methodName, String callbackName, JsonObject params) {
        this.activity = activity;
        this.webView = webView;
        this.url = url;
        this.methodName = methodName;
        this.callbackName = callbackName;
        this.params = params;
    }

    @Override
    public String toString() {
        return "BridgeCall(" + methodName + ", " + params + ", callback=" + callbackName + ")";
    }

    /**
     * Passes a result to the page's callback function; a call without one gets no answer.
     */
    public final class Responder {
        public void send(BridgeResult result) {
            if (callbackName != null && !webView.destroyed) {
                webView.callJs(callbackName, result.toJson());
            }
        }
    }
}
