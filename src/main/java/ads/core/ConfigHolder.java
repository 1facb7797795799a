/*
 * Holds a volatile shared instance slot, a raw HashMap cache and default dimensions of 1080 by
 * 603.
 */
package ads.core;

import java.util.HashMap;

public final class ConfigHolder {

    public static volatile ConfigHolder instance;
    public HashMap cache = new HashMap();
    public int width = 1080;
    public int height = 603;
}
