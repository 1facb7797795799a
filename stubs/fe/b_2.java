// Stand-in for Firebase (obfuscated): Remote Config's ConfigContainer (configs, personalization metadata).
package fe;

import org.json.JSONObject;

public class b_2 {
    public JSONObject b;
    public JSONObject c;
}
