/*
 * Listener interface with a completion callback and a callback that receives a connected
 * CustomTabsClient.
 */
package ads.core;

import androidx.browser.customtabs.CustomTabsClient;

public interface VastLoadListener {
    void onComplete();
    void onServiceConnected(CustomTabsClient client);
}
