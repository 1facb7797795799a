package app.pelmevan;

/**
 * Called by ActivityTracker when the first activity starts and when the last one stops.
 */
public interface ForegroundListener {
    void onBackground();

    void onForeground();
}
