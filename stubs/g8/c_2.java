// Stand-in for the Facebook SDK (obfuscated): the suggested-events view helper (no clickable views, no text here).
package g8;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class c_2 {
    public static List<View> a(View root) {
        return new ArrayList<>();
    }

    public static String d(View view) {
        return "";
    }
}
