/*
 * Reads and writes OfflineConfig objects as JSON files in the offline cache directory, naming each
 * file after its HTML asset URL plus _config, with Gson mapping fields to
 * lower_case_with_underscores keys. saveConfig merges with any existing file before writing, and
 * both reading and saving stamp the config with the file's modification time. A FileObserver on
 * the same directory, started in the constructor, reloads a config when its file is written and is
 * newer than the copy held by the ConfigStore behind listener. It drops that copy when the file is
 * deleted.
 */
package ads.core;

import android.content.Context;
import android.os.FileObserver;
import android.util.Log;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import fileio.FileUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class OfflineConfigStore {
  public Context context;
  public Gson gson;
  /**
   * Once set it must be a ConfigStore.StoreListener, since the watcher casts it; while it is null,
   * write and delete events are ignored.
   */
  public ConfigObserver listener;
  // Held here so that the watcher lives as long as the store.
  public ConfigFileObserver observer;

  /**
   * Without a cache path no watcher is started.
   */
  public OfflineConfigStore(Context ctx) {
    context = ctx;
    gson =
        new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create();

    String dir = OfflineCacheUtils.getCachePath(context);
    if (dir != null) {
      observer = new ConfigFileObserver(dir);
      observer.startWatching();
    }
  }

  /**
   * Returns null when the file can't be read or its JSON does not parse; Gson yields null for
   * empty text, and that is returned as well.
   */
  public final OfflineConfig readConfig(File file) {
    String json;
    try {
      json = FileUtils.readText(file, StandardCharsets.UTF_8);
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    }

    OfflineConfig config;
    try {
      config = (OfflineConfig) gson.fromJson(json, OfflineConfig.class);
    } catch (Exception e) {
      return null;
    }

    if (config != null) {
      // This time is what the watcher compares against the file to decide whether to reload.
      config.lastModified = file.lastModified();
    }
    return config;
  }

  /**
   * Returns the config as written, or null when it has no HTML asset, there is no cache path, or
   * serializing or writing fails. A readable existing file is merged in through
   * config.merge(existing); an unreadable one is overwritten.
   */
  public final OfflineConfig saveConfig(OfflineConfig config) {
    OfflineConfig toSave;
    OfflineConfig.AssetConfig htmlConfig = config.getHtml();
    if (htmlConfig == null) {
      Log.e("OfflineConfigStore", "saveConfig error: htmlAssetConfig is null.");
      return null;
    }

    String dir = OfflineCacheUtils.getCachePath(context);
    if (dir == null) {
      Log.e("OfflineConfigStore", "saveConfig error: cachePath is null.");
      return null;
    }

    String fileKey = configFileName(htmlConfig.getUrl());
    File file = new File(dir + File.separator + fileKey);
    if (file.exists()) {
      OfflineConfig existing = readConfig(file);
      if (existing != null) {
        config.toString();
        existing.toString();
        toSave = config.merge(existing);
      } else {
        toSave = config;
      }
    } else {
      toSave = config;
    }

    toSave.toString();
    String json = gson.toJson(toSave);
    if (json == null) {
      Log.e("OfflineConfigStore", "saveConfig error: convert config to json error.");
      return null;
    }

    try {
      FileUtils.writeText(file, json, Charset.forName("utf-8"));
    } catch (IOException e) {
      Log.e("OfflineConfigStore", "saveConfig error", e);
      return null;
    }

    // Stamped after writing, so the time matches the file just written.
    toSave.lastModified = file.lastModified();
    file.getName();
    return toSave;
  }

  /**
   * The _config suffix is also the filter the watcher uses to pick config files.
   */
  public static String configFileName(String url) {
    return OfflineCacheUtils.keyToFileName(url, true) + "_config";
  }

  /**
   * Gives null when there is no cache path or the name is not an existing regular file.
   */
  public final File getConfigFile(String fileName) {
    String dir = OfflineCacheUtils.getCachePath(context);
    if (dir == null) {
      return null;
    }

    File file = new File(dir, fileName);
    if (file.exists() && file.isFile()) {
      return file;
    }
    return null;
  }

  public interface ConfigObserver {}

  public final class ConfigFileObserver extends FileObserver {

    @Override
    public final void onEvent(int event, String name) {
      boolean matches = (name != null && name.endsWith("_config"));

      if (!matches) {
        return;
      }

      if (event == 256) {
        // 新建配置文件时不做处理
      } else if (event == FileObserver.CLOSE_WRITE) {
        ConfigObserver observer = listener;
        if (observer != null) {
          ConfigStore.StoreListener storeListener =
              (ConfigStore.StoreListener) observer;
          // A name that yields no key skips the freshness check and is reloaded anyway.
          String key = ConfigStore.keyForFileName(storeListener.manager, name);
          if (key != null) {
            OfflineConfig current = (OfflineConfig) storeListener.manager.configs.get(key);
            File file = storeListener.manager.fileStore.getConfigFile(name);
            // 只有文件比内存中的配置更新时才重新加载
            if (current == null || file == null || current.lastModified >= file.lastModified()) {
              return;
            }
            String.format(
                "update config from: %s(%d), current(%d)",
                name,
                Long.valueOf(file.lastModified()),
                Long.valueOf(current.lastModified));
          }
          ConfigStore manager = storeListener.manager;
          CachedFileLoader task = new CachedFileLoader(manager, name);
          // Reads on the io scheduler and hands the result to ConfigUpdateConsumer on the main
          // thread.
          Observable.create(task)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new ConfigUpdateConsumer(manager, name));
        }
      } else if (event == FileObserver.DELETE) {
        ConfigObserver observer = listener;
        if (observer != null) {
          ConfigStore.StoreListener storeListener =
              (ConfigStore.StoreListener) observer;
          String key = ConfigStore.keyForFileName(storeListener.manager, name);
          if (key != null) {
            // Deleting the file removes only the in-memory copy for that key.
            storeListener.manager.configs.remove(key);
          }
        }
      }
    }

    public ConfigFileObserver(String path) {
      // CREATE | CLOSE_WRITE | DELETE
      super(path, 776);
    }
  }
}
