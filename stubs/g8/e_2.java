// Stand-in for the Facebook SDK (obfuscated): the suggested-events ViewObserver (c = its activity).
package g8;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class e_2 {
    public static HashMap<Integer, e_2> f;
    public WeakReference<Activity> c;
}
