/*
 * Immutable error value pairing a numeric code with a message, plus two shared constants for
 * timeout and invalid unit id; toString of the latter gives "code: 5011, message: Invalid UnitId".
 */
package nativead.view;

import app.core.ErrorInfo;

public final class NativeAdError implements ErrorInfo {
    public static final NativeAdError TIMEOUT_ERROR = new NativeAdError(5001, "Ad timeout");
    public static final NativeAdError INVALID_UNIT_ID_ERROR = new NativeAdError(5011, "Invalid UnitId");
    public final int code;

    public final String message;


    public NativeAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public final int getCode() {

        return this.code;
    }

    @Override
    public final String getMessage() {

        return this.message;
    }

    @Override
    public final String toString() {
        return "code: " + this.code + ", message: " + this.message;
    }
}
