package bridge;

/**
 * A bridge message that is not a well-formed call.
 */
public final class BridgeException extends Exception {
}
