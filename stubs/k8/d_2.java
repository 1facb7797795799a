// Stand-in for the Facebook SDK (obfuscated): ANRHandler (a = started; a() sends nothing here).
package k8;

import java.util.concurrent.atomic.AtomicBoolean;

public final class d_2 {
    public static final AtomicBoolean a = new AtomicBoolean();

    public static void a() {
    }
}
