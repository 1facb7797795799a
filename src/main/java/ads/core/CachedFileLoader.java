/*
 * Reads the stored offline config for one key from the store's file store when subscribed, as an
 * Observable source. It emits at most one OfflineConfig and then always completes, so a missing
 * file or a null result from readConfig ends the stream empty rather than with an error.
 */
package ads.core;

import java.io.File;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class CachedFileLoader implements ObservableOnSubscribe<OfflineConfig> {

    public final ConfigStore store;
    public final String key;

    public CachedFileLoader(ConfigStore configStore, String str) {
        this.store = configStore;
        this.key = str;
    }


    @Override
    public final void subscribe(ObservableEmitter emitter) {
        OfflineConfigStore offlineConfigStore = this.store.fileStore;
        String str = this.key;
        File configFile = offlineConfigStore.getConfigFile(str);
        OfflineConfig offlineConfig = null;
        if (configFile != null) {
            offlineConfig = offlineConfigStore.readConfig(configFile);
        }
        if (offlineConfig != null) {
            emitter.onNext(offlineConfig);
        }
        emitter.onComplete();
    }
}
