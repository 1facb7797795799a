/*
 * Consumes each loaded OfflineConfig from a reactive stream, puts it in the store's configs under
 * its HTML URL, and then tells the store's listener, if one is set, that configs are loaded.
 */
package ads.core;

import android.text.TextUtils;
import android.util.Log;
import io.reactivex.functions.Consumer;

public final class ConfigUpdateConsumer implements Consumer {

    public final ConfigStore store;
    public final String key;

    public ConfigUpdateConsumer(ConfigStore configStore, String str) {
        this.store = configStore;
        this.key = str;
    }


    @Override
    public final void accept(Object obj) {
        OfflineConfig offlineConfig = (OfflineConfig) obj;
        // TextUtils.isEmpty treats null and empty alike, so a config without an HTML URL is only
        // logged with the key and is never stored or announced.
        if (!TextUtils.isEmpty(offlineConfig.getHtmlUrl())) {
            this.store.configs.put(offlineConfig.getHtmlUrl(), offlineConfig);
            ConfigStore.ConfigListener listener = this.store.listener;
            if (listener != null) {
                listener.onConfigsLoaded();
                return;
            }
            return;
        }
        Log.e("OfflineConfigManager", "asyncUpdateConfig fail: " + this.key);
    }
}
