// Stand-in for Firebase Crashlytics (obfuscated): Utils (a = its continuation executor, absent here).
package hd;

import java.util.concurrent.ExecutorService;

public final class j0_2 {
    public static ExecutorService a;
}
