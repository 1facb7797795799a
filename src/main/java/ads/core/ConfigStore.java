package ads.core;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The offline configs in memory, by html url without its query; fileStore keeps them on disk.
 * The configs on disk are read once at start, then kept in step with the files.
 */
public final class ConfigStore {
    public final HashMap<String, OfflineConfig> configs = new HashMap<>();
    public final OfflineConfigStore fileStore;
    public ConfigListener listener;

    public interface ConfigListener {
        void onConfigsLoaded();
    }

    /**
     * Lets the file watcher of fileStore reach the configs.
     */
    public static final class StoreListener implements OfflineConfigStore.ConfigObserver {
        public final ConfigStore manager;

        public StoreListener(ConfigStore manager) {
            this.manager = manager;
        }
    }

    public ConfigStore(Context context) {
        fileStore = new OfflineConfigStore(context);
        fileStore.listener = new StoreListener(this);
        Observable.create((ObservableEmitter<OfflineConfig> emitter) -> {
                    String dir = OfflineCacheUtils.getCachePath(context);
                    File[] files = dir != null ? new File(dir).listFiles() : null;
                    if (files != null) {
                        for (File file : files) {
                            OfflineConfig config = file.getName().endsWith("_config") ? fileStore.readConfig(file) : null;
                            if (config != null && config.getHtmlUrl() != null) {
                                emitter.onNext(config);
                            }
                        }
                    }
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(config -> configs.put(config.getHtmlUrl(), config), Throwable::printStackTrace, () -> {
                    if (listener != null) {
                        listener.onConfigsLoaded();
                    }
                });
    }

    public OfflineConfig getConfig(String url) {
        return url == null ? null : configs.get(UrlUtils.stripQuery(url));
    }

    /**
     * Saves config to its file, merged with the saved one, and keeps the result.
     */
    public void updateConfig(OfflineConfig config) {
        OfflineConfig saved = fileStore.saveConfig(config);
        if (saved != null && saved.getHtmlUrl() != null) {
            configs.put(saved.getHtmlUrl(), saved);
        }
    }

    /**
     * The key of the config kept in fileName, or null when no config is kept there.
     */
    public static String keyForFileName(ConfigStore manager, String fileName) {
        for (Map.Entry<String, OfflineConfig> entry : manager.configs.entrySet()) {
            OfflineConfig.AssetConfig html = entry.getValue().getHtml();
            if (html != null && html.getUrl() != null && OfflineConfigStore.configFileName(html.getUrl()).equals(fileName)) {
                return entry.getKey();
            }
        }
        return null;
    }
}
