/*
 * Message-only checked throwable; because it extends Throwable directly, catch (Exception) blocks
 * do not catch it.
 */
package ads.core;

public final class FetchException extends Throwable {
    public FetchException(String message) {
        super(message);
    }
}
