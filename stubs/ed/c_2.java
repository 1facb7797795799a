// Stand-in for Firebase Crashlytics (obfuscated): CrashlyticsNativeComponentDeferredProxy.
package ed;

import java.util.concurrent.atomic.AtomicReference;

public class c_2 {
    public final AtomicReference<a_2> b = new AtomicReference<>();
}
