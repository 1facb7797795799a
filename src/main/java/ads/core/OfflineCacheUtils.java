/*
 * Manages the offlineweb cache directory under the app's cache dir: it finds or creates the
 * directory, measures its size, maps URLs to cache file names, and looks up and deletes entries. A
 * URL's file name is its String hash in hex plus its extension. When maskParams is true, the URL
 * first goes through UrlUtils.stripQuery, so URLs that differ only there share an entry.
 */
package ads.core;

import android.content.Context;

import java.io.File;
import java.util.Comparator;

import fileio.FileUtils;

public final class OfflineCacheUtils {

    /**
     * Returns 0 when no cache path exists or it is not a directory, otherwise the total from
     * FileUtils.sizeOfDirectory.
     */
    public static long getCacheSize(Context context) {
        String cachePath = OfflineCacheUtils.getCachePath(context);
        if (cachePath == null) {
            return 0;
        } else {
            File cacheDir = new File(cachePath);
            if (cacheDir.exists() && cacheDir.isDirectory()) {
                if (!cacheDir.exists()) {
                    throw new IllegalArgumentException(cacheDir + " does not exist");
                } else if (!cacheDir.isDirectory()) {
                    throw new IllegalArgumentException(cacheDir + " is not a directory");
                } else {
                    return FileUtils.sizeOfDirectory(cacheDir);
                }
            } else {
                return 0;
            }
        }
    }

    public static String getCachePath(Context context) {
        String path;
        // The internal cache dir is preferred; the external one is used only when the internal one
        // is null.
        if (context.getCacheDir() != null) {
            path = context.getCacheDir() + File.separator + "offlineweb";
        } else {
            path = context.getExternalCacheDir() + File.separator + "offlineweb";
        }

        File file = new File(path);
        // Returns null only when the directory is missing and mkdir fails; mkdir does not create
        // missing parent directories.
        if (!file.exists()) {
            boolean madeFile = file.mkdir();
            file.getAbsolutePath();
            if (madeFile) {
                return path;
            }
        } else {
            return path;
        }
        return null;
    }

    /**
     * Gives the absolute path of the entry inside the cacheFile directory, or null when that file
     * does not exist.
     */
    public static String findCachedFile(String cacheFile, String url, boolean maskParams) {
        String name = keyToFileName(url, maskParams);
        File file = new File(cacheFile, name);
        if (file.exists()) {
            return file.getAbsolutePath();
        } else {
            return null;
        }
    }

    /**
     * Example: a url whose hashCode is 255 maps to "ff" plus its extension. Distinct URLs with
     * equal hash codes map to the same file.
     */
    public static String keyToFileName(String url, boolean maskParams) {
        if (maskParams) {
            url = UrlUtils.stripQuery(url);
        }
        return Integer.toHexString(url.hashCode()) + LinkAndCacheUtils.fileExtension(url);
    }

    public static void deleteEntry(Context context, String filename) {
        File file = new File(OfflineCacheUtils.getCachePath(context), filename);
        if (file.exists()) {
            file.delete();
        }
    }


    public static final class LastModifiedComparator implements Comparator {

        @Override
        public final int compare(Object a, Object b) {
            File aF = (File) a;
            File bF = (File) b;
            // Ascending by lastModified, so sorting puts the oldest file first; equal times
            // compare as 0.
            return aF.lastModified() > bF.lastModified() ? 1 : (aF.lastModified() == bF.lastModified() ? 0 : -1);
        }
    }
}
