package ads.core;

import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.view.Display;

public final class NavigationBarUtils {
    /**
     * Vendor settings are checked first. A nonzero force_fsg_nav_bar on Xiaomi means no bar, and a
     * nonzero navigation_gesture_on on Vivo means a bar. Otherwise a bar is assumed when the real
     * display height or width differs from the usable one (a side bar in landscape).
     */
    public static boolean hasNavigationBar(Activity activity) {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer == null) manufacturer = "";
        if("xiaomi".equalsIgnoreCase(manufacturer)) {
            int visibility = Settings.Global.getInt(activity.getContentResolver(), "force_fsg_nav_bar", 0);
            if (visibility != 0) {
                return false;
            }
        }
        if ("vivo".equalsIgnoreCase(manufacturer)){
            int visibility = Settings.Secure.getInt(activity.getContentResolver(), "navigation_gesture_on", 0);
            if (visibility != 0) {
                return true;
            }
        }
        Display d = activity.getWindowManager().getDefaultDisplay();

        Point displaySize = new Point();
        Point realDisplaySize = new Point();
        d.getSize(displaySize);
        d.getRealSize(realDisplaySize);

        if (realDisplaySize.y != displaySize.y || realDisplaySize.x != displaySize.x) {
            return true;
        }
        return false;
    }
}
