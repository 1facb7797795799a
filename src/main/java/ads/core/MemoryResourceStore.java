/*
 * Keeps log text in memory: text collects in buffer, flushBuffer turns it into an active entry,
 * and markUploading and retain move entries between the active and suspended tables. readContent
 * reads only suspended entries and remove deletes only active ones, so an entry must be suspended
 * before its content can be read.
 */
package ads.core;

import java.util.Hashtable;

public final class MemoryResourceStore implements StatsManager.LogStore {

    public StringBuffer buffer = new StringBuffer();

    public Hashtable<String, String> activeEntries = new Hashtable<>();

    public Hashtable<String, String> suspendedEntries = new Hashtable<>();

    @Override
    public final boolean retain(String key) {
        String tmp = suspendedEntries.remove(key);
        if (tmp != null) {
            activeEntries.put(key, tmp);
            return true;
        }
        return false;
    }

    public final void flushBuffer() {
        if (this.buffer.length() <= 0) {
            return;
        }
        String content = this.buffer.toString();
        this.buffer.delete(0, this.buffer.length());
        // Keys combine the current time in milliseconds and the text length, such as "t:120"; two
        // flushes of equal length within the same millisecond share a key, and the later one
        // replaces the earlier.
        String key = System.currentTimeMillis() + ":" + content.length();
        this.activeEntries.put(key, content);
    }

    @Override
    public final boolean markUploading(String key) {
        String tmp = activeEntries.remove(key);
        if (tmp != null) {
            suspendedEntries.put(key, tmp);
            return true;
        }
        return false;
    }

    @Override
    public final String readContent(String key) {
        return this.suspendedEntries.get(key);
    }

    @Override
    public final boolean remove(String key) {
        return activeEntries.remove(key) != null;
    }
}
