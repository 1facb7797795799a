// Stand-in for Google datatransport (obfuscated, behind Firebase): LogSourceMetrics.
package e9;

import java.util.List;

public final class d_2 {
    public static int c;

    public d_2(String logSource, List<c_2> logEventDropped) {
    }
}
