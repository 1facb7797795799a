/*
 * Holds a static instance slot, a lock object and a shared raw map.
 */
package ads.core;

import java.util.HashMap;

public final class SharedState {
    public static SharedState instance;
    public static final Object lock = new Object();
    public HashMap entries = new HashMap();
}
