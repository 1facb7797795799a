// Stand-in for the Facebook SDK (obfuscated): an app-events feature class (b = enabled; a() sets up nothing here).
package a8;

import java.util.concurrent.atomic.AtomicBoolean;

public final class h_2 {
    public static h_2 a;
    public static final AtomicBoolean b = new AtomicBoolean();

    public static void a() {
    }
}
