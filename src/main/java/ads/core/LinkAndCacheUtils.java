package ads.core;

import android.content.Context;
import android.content.Intent;
import android.webkit.MimeTypeMap;

/**
 * Shared helpers of the SDK's click handling and file cache.
 */
public final class LinkAndCacheUtils {

    /**
     * Starts the activity of the intent; false when no activity can take it.
     */
    public static boolean startActivity(Context context, Intent intent) {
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
    public static String fileExtension(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        return extension == null || extension.isEmpty() ? "" : "." + extension;
    }
}
