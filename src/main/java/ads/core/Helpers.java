/*
 * Holds one static method, resolve, which always returns null.
 */
package ads.core;

public final class Helpers {
    public static String resolve() {
        return null;
    }
}
