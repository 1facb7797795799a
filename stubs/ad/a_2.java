// Stand-in for Firebase (obfuscated): Firebase Analytics' AnalyticsConnector.
package ad;

import android.os.Bundle;

public interface a_2 {
    void a(String origin, String name, Bundle params);
}
