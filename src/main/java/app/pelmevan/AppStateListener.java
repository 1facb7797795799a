package app.pelmevan;

/**
 * Marks an ad controller that follows the SDK's state (see AdSdk.runOrQueue).
 */
public interface AppStateListener {
}
