/*
 * Holds a concurrent map that exists only when the constructor gets kind 1; any other kind leaves
 * it null.
 */
package app.pelmevan;

import java.util.concurrent.ConcurrentHashMap;

public final class HostMap {
    public ConcurrentHashMap hostMap;

    public HostMap(int kind) {
        if (kind != 1) {
            return;
        }
        hostMap = new ConcurrentHashMap<>();
    }
}
