package app.pelmevan;

/**
 * Marks an ad controller that lives as long as the app (one per ad unit).
 */
public interface AppStateListener {
}
