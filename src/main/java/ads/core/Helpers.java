package ads.core;

public final class Helpers {
    // Calls itself unconditionally.
    public static String resolve() {
        return resolve();
    }
}
