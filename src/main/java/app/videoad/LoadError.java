/*
 * Immutable error code and message handed to load and show listeners; codes used here include
 * 4000, 4001, 5004 and 5008.
 */
package app.videoad;

import app.core.ErrorInfo;

public class LoadError implements ErrorInfo {

    public final int code;
    public final String message;

    @Override
    public final String toString() {
        return "code: " + code + ", message: " + message;
    }

    public LoadError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public final String getMessage() {
        return message;
    }

    @Override
    public final int getCode() {
        return code;
    }
}
