/*
 * Cached items of one ad unit; their count chooses between cache and network loading and drives
 * preloading.
 */
package app.videoad;

import java.util.LinkedList;

import ads.core.Helpers;

public final class CacheQueue {

    public final LinkedList<Helpers> items = new LinkedList<>();

    public final int size() {
        return items.size();
    }
}
