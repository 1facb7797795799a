// Stand-in for the Facebook SDK's RemoteServiceWrapper (isAvailable caches the answer; resolve() finds no Facebook app service here).
package analytics;

import android.content.Context;
import android.content.Intent;

public final class AutoLogCache {
    public static Boolean isAvailable;

    public static Intent resolve(Context context) {
        return null;
    }
}
