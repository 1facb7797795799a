// Stand-in for the Facebook SDK (obfuscated): SensitiveUserDataUtils (b() = is sensitive: no).
package y7;

import android.view.View;

public final class d_2 {
    public static boolean b(View view) {
        return false;
    }
}
