package app.pelmevan;

/**
 * Hooks kept in ActivityTracker.listeners; implementations here may leave either one empty.
 */
public interface ForegroundListener {
    void onForeground();

    void onBackground();
}
