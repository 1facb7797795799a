// Stand-in for Firebase (obfuscated): Remote Config's Personalization (analytics connector, logged choices).
package fe;

import java.util.HashMap;
import java.util.Map;

public class f_2 {
    public xd.b_2<ad.a_2> a;
    public final Map<String, String> b = new HashMap<>();
}
