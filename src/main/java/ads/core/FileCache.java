/*
 * Keeps downloaded files in one folder under the app's cache directory, named from their url, and
 * trims the folder by age. The constructor sets the static folder, so getCacheDirPath needs a
 * FileCache to have been built first. Lookups refresh a file's modified time, and a move into the
 * cache evicts the oldest files once the folder passes its size limit, so modified time serves as
 * last use.
 */
package ads.core;

import android.content.Context;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public final class FileCache {
    /**
     * Orders files by last modified time, oldest first, so a sort puts the eviction candidates at
     * the front.
     */
    public final static class ModifiedTimeComparator implements Comparator<File> {
        @Override
        public int compare(final File o1, final File o2) {
            return o1.lastModified() > o2.lastModified() ? 1 : o1.lastModified() == o2.lastModified() ? 0 : -1;
        }
    }

    public static FileCache instance;
    /**
     * Static, so it is shared by all instances and set again by each constructor call.
     */
    public static File cacheDir;

    public FileCache(Context context) {
        if (context.getCacheDir() != null) {
            cacheDir = new File(context.getCacheDir(), "adflyassets");
        } else {
            //If the internal cache is unavailable, then use the cache folder on the external storage.
            cacheDir = new File(context.getExternalCacheDir(), "adflyassets");
        }
        // The parent is created before the folder because mkdir makes only the last level of a
        // path.
        if (cacheDir.getParentFile() != null && !cacheDir.getParentFile().exists()) {
            cacheDir.getParentFile().mkdir();
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }
    }

    public static String toCacheFileName(final String url) {
        // url must be non-null. The name joins the hex String.hashCode with LinkAndCacheUtils.fileExtension(url).
        return Integer.toHexString(url.hashCode()) + LinkAndCacheUtils.fileExtension(url);
    }

    /**
     * Synchronized as a whole, so only the first call builds the cache and the contexts of later
     * calls are ignored.
     */
    public static synchronized FileCache getInstance(final Context context) {
        if (instance == null) {
            synchronized (FileCache.class) {
                if (instance == null) {
                    instance = new FileCache(context);
                }
            }
        }
        return instance;
    }

    public File getCachedFile(final String url) {
        String cacheFileName = toCacheFileName(url);
        File cacheFilePath = new File(cacheDir + File.separator + cacheFileName);
        if (cacheFilePath.exists()) {
            synchronized (this) {
                // Touching the file on a hit marks it as recently used, so eviction removes it
                // after files read less lately.
                cacheFilePath.setLastModified(System.currentTimeMillis());
            }
            return cacheFilePath;
        }
        // File was not cached.
        return null;
    }

    /**
     * Recreates the folders if they no longer exist, as the constructor does, so the returned path
     * can be written into.
     */
    public static String getCacheDirPath() {
        if (cacheDir.getParentFile() != null && !cacheDir.getParentFile().exists()) {
            cacheDir.getParentFile().mkdir();
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }
        return cacheDir.getAbsolutePath();
    }

    public File moveToCache(File resource, final String url) {

        String cacheFileName = toCacheFileName(url);

        File cacheFilePath = new File(cacheDir + File.separator + cacheFileName);

        // An older copy under the same name is removed first, so the new file takes its place.
        if (cacheFilePath.exists()) {
            cacheFilePath.delete();
        }

        // If the rename fails, for example across file systems, null is returned and nothing is
        // evicted.
        if(resource.renameTo(cacheFilePath)) {
            synchronized (this) {
                if (cacheDir.exists()) {
                    File[] files = cacheDir.listFiles();

                    int cacheSize = 0;
                    if (files != null) {
                        for (int i = 0; i < files.length; i++) {
                            cacheSize += files[i].length();
                        }
                        // 150 MB limit; evict the least recently used files first
                        if (cacheSize > 157286400L) {
                            // Forty percent of the file count plus one is removed: with 10 files,
                            // 10 * 0.4 + 1 = 5 of the oldest go, whatever their sizes.
                            int extraFiles = (int) (files.length * 0.4 + 1);

                            Arrays.sort(files, new ModifiedTimeComparator());
                            for (int i = 0; i < extraFiles; i++) {
                                files[i].delete();
                            }
                        }
                    }
                }
            }

            return cacheFilePath;
        }

        return null;
    }
}
