/*
 * Static screen helpers. getRealScreenSize returns the full display size in pixels as a
 * two-element array. hasDisplayCutout reports whether the system resource that describes a
 * built-in cutout exists and is non-empty.
 */
package ads.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public final class DisplayUtils {

    public static int[] getRealScreenSize(final Context context) {
        final int[] size = new int[2];
        final WindowManager windowManager = (WindowManager) context.getSystemService("window");
        windowManager.getDefaultDisplay().getMetrics(new DisplayMetrics());
        final Display defaultDisplay = windowManager.getDefaultDisplay();
        final Point point = new Point();
        // getRealSize includes areas such as system bars, so index 0 holds the full width and
        // index 1 the full height.
        defaultDisplay.getRealSize(point);
        size[0] = point.x;
        size[1] = point.y;
        return size;
    }

    public static boolean hasDisplayCutout(final Context context) {
        boolean b = false;
        // Any exception while reading resources is swallowed, and the method then reports no
        // cutout.
        try {
            final Resources resources = context.getResources();
            // getIdentifier returns 0 when the resource is absent on the device, which leaves the
            // result false.
            final int identifier = resources.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
            String string;
            if (identifier > 0) {
                string = resources.getString(identifier);
            }
            else {
                string = null;
            }
            if (string != null && !TextUtils.isEmpty(string)) {
                b = true;
            }
        }
        catch (Exception ex) {}
        return b;
    }
}
