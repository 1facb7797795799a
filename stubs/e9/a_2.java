// Stand-in for Google datatransport (obfuscated, behind Firebase): ClientMetrics and its builder.
package e9;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {
    public a_2(f_2 window, List<d_2> logSourceMetrics, b_2 globalMetrics, String appNamespace) {
    }

    public static final class a_3 {
        public f_2 a;
        public List<d_2> b = new ArrayList<>();
        public b_2 c;
        public String d;
    }
}
