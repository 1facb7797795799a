// Stand-in for the Facebook SDK (obfuscated): ANRDetector (b = its scheduler and d = its check, both absent here).
package k8;

import java.util.concurrent.ScheduledExecutorService;

public final class a_2 {
    public static int a;
    public static ScheduledExecutorService b;
    public static Runnable d;
}
