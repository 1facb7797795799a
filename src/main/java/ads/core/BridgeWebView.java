/*
 * A web view whose init exposes a JavaScript bridge to pages under the name xblocal. Script calls
 * go through a registry built from the close handler and the inherited request parser. The close
 * handler answers the script with an empty JSON result and then tells the action listener.
 * startLoad records the URL once the parent has started loading.
 */
package ads.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import bridge.BridgeCall;
import bridge.BridgeInvocation;
import bridge.BridgeRegistry;
import bridge.BridgeResult;
import com.google.gson.JsonObject;

public final class BridgeWebView extends BridgeWebView2 {
    /**
     * Handler object given to the registry in init; its annotated method is what scripts reach as
     * close.
     */
    public final JsbBridgeHandlers closeListener = new JsbBridgeHandlers() {
        @BridgeInvocation(name = "close", permission = 0L)
        public void close(final BridgeCall bridgeCall) {
            // With no action listener set, no reply is sent at all, so the script's close call
            // gets no answer.
            if (BridgeWebView.this.actionListener != null) {
                final BridgeResult success = BridgeResult.create(new JsonObject());
                bridgeCall.responder.send(success);
                BridgeWebView.this.actionListener.onMarketOpened();
            }
        }
    };

    @Override
    public final void init(final Activity activity, final View view, final ProgressBar progressBar) {
        super.init(activity, view, progressBar);
        // init must run before a page uses xblocal, because the interface is only added here,
        // after the parent's init.
        final BridgeWebView2.JsBridge jsBridge = new BridgeWebView2.JsBridge(new BridgeRegistry(closeListener, requestParser), this);
        javascriptInterfaces.put("xblocal", jsBridge);
        addJavascriptInterface(jsBridge, "xblocal");
    }

    public abstract static class BridgeListener implements BridgeWebView2.WebViewListener {
    }

    public BridgeWebView(final Context context) {
        super(context);
    }

    @Override
    public final void handleActivityResult(final int n, final int n2, final Intent intent) {
        super.handleActivityResult(n, n2, intent);
    }

    @Override
    public final void startLoad(final String startUrl) {
        super.startLoad(startUrl);
        // startUrl is assigned after super.startLoad returns, so anything the parent does during
        // that call still sees the previous value.
        this.startUrl = startUrl;
    }

    @Override
    public final void destroy() {
        super.destroy();
    }
}
