package app.pelmevan;

/**
 * Hooks kept in ActivityTracker.listeners; implementations here may leave either one empty.
 * Called by ActivityTracker when the first activity starts and when the last one stops.
 */
public interface ForegroundListener {
    void onForeground();

    void onBackground();
}
