// Stand-in for Firebase Crashlytics (obfuscated): AnalyticsDeferredProxy (breadcrumb source and waiting handlers).
package dd;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    public volatile gd.b_2 b;
    public final List<gd.a_2> c = new ArrayList<>();
}
