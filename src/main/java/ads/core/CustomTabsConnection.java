/*
 * Bridges the Custom Tabs service binding to a listener: a connected client is handed to
 * onServiceConnected and a disconnect is reported as onComplete, both skipped once the listener is
 * gone.
 */
package ads.core;

import android.content.ComponentName;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

import java.lang.ref.WeakReference;

public final class CustomTabsConnection extends CustomTabsServiceConnection {
    /**
     * Weak, so the binding does not keep the listener alive; each callback reads it again.
     */
    public WeakReference<VastLoadListener> callbackRef;

    @Override
    public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
        VastLoadListener listener = this.callbackRef.get();
        if (listener == null) {
            return;
        }

        listener.onServiceConnected(client);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        VastLoadListener listener = this.callbackRef.get();
        if (listener == null) {
            return;
        }

        listener.onComplete();
    }

    public CustomTabsConnection(VastLoadListener listener) {
        super();
        this.callbackRef = new WeakReference<>(listener);
    }
}
