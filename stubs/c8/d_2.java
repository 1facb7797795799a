// Stand-in for the Facebook SDK (obfuscated): a view helper (b() = the activity's root view, none here).
package c8;

import android.app.Activity;
import android.view.View;

public final class d_2 {
    public static int a;

    public static View b(Activity activity) {
        return null;
    }
}
