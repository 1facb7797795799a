// Stand-in for the Facebook SDK's FacebookSdk (never initialised here: no application context; isInitialized() = limit event and data usage: no).
package sdk;

import android.content.Context;

public final class SdkHolder {
    public static Context applicationContext;

    public static boolean isInitialized(Context context) {
        return false;
    }
}
