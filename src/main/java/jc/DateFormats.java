package jc;

import android.content.Context;
import android.content.Intent;
import android.webkit.MimeTypeMap;

/**
 * Shared helpers of the SDK's click handling and file cache.
 */
public final class DateFormats {

    /**
     * The extension of the url's last path segment, dot included (".mp4"), or "" when it has
     * none; cache file names keep it.
     */
    public static String format(String url) {
        int end = url.length();
        int query = url.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int fragment = url.indexOf('#');
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        String path = url.substring(0, end);
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot) : "";
    }

    /**
     * Starts the activity of the intent; false when no activity can take it.
     */
    public static boolean e(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Extension of the url's file, with its dot ("" when it has none), to end a cache file name.
     */
    public static String format(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        return extension == null || extension.isEmpty() ? "" : "." + extension;
    }
}
