/*
 * Download coordinator, shared through getInstance, that gives listeners a local file path for a
 * media URL. callbacks maps each URL with a request in progress to its listeners. requestFile
 * either joins an existing entry or creates one. A new entry is answered from the file cache,
 * failed for a non-network URL, or downloaded to a temporary file on an io thread with the result
 * reported on the main thread. notifySuccess and notifyFailure call every listener for the URL and
 * then drop the entry, so the next request for it starts over.
 */
package ads.core;

import android.content.Context;
import android.webkit.URLUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import app.logging.Log2;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class MediaCache {
    public static MediaCache instance;
    /**
     * Keys are URLs, and a key stays present from its first request until success or failure is
     * reported. The value is null when that first request had no listener.
     */
    public final HashMap callbacks = new HashMap();

    public interface DownloadListener {
        void onCached(String str);

        void onFailed(String str);
    }

    /**
     * str is the URL key and str2 the local path given to each listener.
     */
    public final void notifySuccess(String str, String str2) {
        List<DownloadListener> list = (List) this.callbacks.get(str);
        if (list != null) {
            for (DownloadListener downloadListener : list) {
                downloadListener.onCached(str2);
            }
        }
        Objects.toString(list);
        this.callbacks.remove(str);
    }

    public final void notifyFailure(String str) {
        List<DownloadListener> list = (List) this.callbacks.get(str);
        if (list != null) {
            for (DownloadListener downloadListener : list) {
                // Failure listeners receive the URL rather than a path.
                downloadListener.onFailed(str);
            }
        }
        Objects.toString(list);
        this.callbacks.remove(str);
    }

    public static MediaCache getInstance() {
        if (instance == null) {
            instance = new MediaCache();
        }
        return instance;
    }

    public final void requestFile(Context context, String str, DownloadListener downloadListener) {
        if (str != null && URLUtil.isValidUrl(str)) {
            // A URL already in the map is still in progress, so the listener is only added and no
            // second download starts. A null list left by a listener-less first request is
            // replaced, and a listener already present is not added twice.
            if (this.callbacks.containsKey(str)) {
                if (downloadListener != null) {
                    List list = (List) this.callbacks.get(str);
                    if (list == null) {
                        list = new CopyOnWriteArrayList();
                    }
                    if (!list.contains(downloadListener)) {
                        list.add(downloadListener);
                    }
                    this.callbacks.put(str, list);
                }
                Objects.toString(this.callbacks.get(str));
                return;
            }
            CopyOnWriteArrayList<DownloadListener> copyOnWriteArrayList = null;
            if (downloadListener != null) {
                copyOnWriteArrayList = new CopyOnWriteArrayList<>();
                copyOnWriteArrayList.add(downloadListener);
            }
            // The entry is put before the outcome is known, so notifySuccess or notifyFailure
            // below can find and remove it, even on an immediate cache hit.
            this.callbacks.put(str, copyOnWriteArrayList);
            Objects.toString(copyOnWriteArrayList);
            FileCache instance = FileCache.getInstance(context);
            File cachedFile = instance.getCachedFile(str);
            // A cached file is reported at once, on the caller's thread, before requestFile
            // returns.
            if (cachedFile != null) {
                notifySuccess(str, cachedFile.getAbsolutePath());
            } else if (!URLUtil.isNetworkUrl(str)) {
                Log2.log("w", "invalid url: ".concat(String.valueOf(str)));
                notifyFailure(str);
            } else {
                StringBuilder sb3 = new StringBuilder();
                sb3.append(FileCache.toCacheFileName(str));
                sb3.append(".tmp");
                // The temporary file is the cache file name plus .tmp inside the cache directory.
                // CacheWriter gets this path, the cache and the URL.
                String absolutePath = new File(FileCache.getCacheDirPath(), sb3.toString()).getAbsolutePath();
                // Fetching and writing run on an io thread, while success and error handlers run
                // on the main thread. The error handler also gets the temporary path.
                Single.create(new RemoteResourceFetcher(str)).subscribeOn(Schedulers.io()).map(new CacheWriter(absolutePath, instance, str)).observeOn(AndroidSchedulers.mainThread()).subscribe(new CacheSuccessHandler(this, str), new StorageCallback(0, this, str, absolutePath));
            }
        }
    }

    /**
     * Only detaches this listener; the download continues and the entry stays, so remaining
     * listeners are still notified.
     */
    public final void removeListener(String str, DownloadListener downloadListener) {
        if (str != null && URLUtil.isValidUrl(str) && this.callbacks.containsKey(str)) {
            List list = (List) this.callbacks.get(str);
            if (list != null) {
                list.remove(downloadListener);
            }
        }
    }
}
