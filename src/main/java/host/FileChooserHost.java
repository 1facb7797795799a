package host;

import android.content.Intent;

import ads.core.BridgeWebView2;

/**
 * An activity that picks files for a web view and hands the result back to it.
 */
public interface FileChooserHost {
    void startForResult(Intent intent, BridgeWebView2 webView);
}
