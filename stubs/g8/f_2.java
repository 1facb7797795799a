// Stand-in for the Facebook SDK (obfuscated): the suggested-events ViewOnClickListener and its companion (b() attaches nothing here).
package g8;

import android.view.View;

import java.util.HashSet;

public final class f_2 {
    public static HashSet<String> g;

    public static final class a_2 {
        public static void b(View view, View root, String activityName) {
        }
    }
}
