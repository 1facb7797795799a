/*
 * Supplies the User-Agent string for HTTP requests. The first call reads the copy an earlier run
 * saved in the app's files folder, and starts one thread that asks WebView for the current default
 * and saves it for next time. Until that thread finishes, callers get the saved copy, or null when
 * none was saved.
 */
package ads.core;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebSettings;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import fileio.FileUtils;

public final class UserAgentProvider {
    public static boolean userAgentLoaded = false;
    public static volatile String userAgent;
    /**
     * Synchronized on the class, so the file read and the start of the thread run for one caller
     * at a time.
     */
    public static synchronized String getUserAgent(final Context context) {
        long t = System.currentTimeMillis();
        // The file is read again on each call while no value is held yet.
        if (TextUtils.isEmpty(userAgent)) {
            File file = new File(context.getFilesDir(), "fenreria.useragent");
            String tmp = null;
            if (file.exists()) {
                try {
                    tmp = FileUtils.readText(file, StandardCharsets.UTF_8);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            userAgent = tmp;
        }
        if (!userAgentLoaded) {
            userAgentLoaded = true;
            new Thread() {
                @Override
                public void run() {
                    String tmp;
                    Context ctx = context;
                    try {
                        tmp = WebSettings.getDefaultUserAgent(ctx);
                    } catch (Exception e) {
                        // When WebView cannot give one, the JVM's http.agent property is used
                        // instead.
                        tmp = System.getProperty("http.agent");
                    }
                    // Written under the class lock, so a getUserAgent call never puts the file's
                    // older copy over it.
                    synchronized (UserAgentProvider.class) {
                        userAgent = tmp;
                    }

                    Context context = ctx;
                    File file = new File(context.getFilesDir(), "fenreria.useragent");
                    // When the file cannot be created, the value stays in memory but is not saved.
                    if (!file.exists()) {
                        try {
                            boolean result = file.createNewFile();
                            if (!result) {
                                return;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        FileUtils.writeText(file, tmp == null ? null : tmp, StandardCharsets.UTF_8);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
        long t2 = System.currentTimeMillis();
        return userAgent;
    }
}
