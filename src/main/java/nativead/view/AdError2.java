package nativead.view;

import app.core.ErrorInfo;

/**
 * Fixed error values with a numeric code and a message. toString gives the form used in the
 * load-failure log.
 */
public final class AdError2 implements ErrorInfo {
    public static final AdError2 TIMEOUT_ERROR = new AdError2(5001, "Ad timeout");
    public static final AdError2 INVALID_UNIT_ID_ERROR = new AdError2(5011, "Invalid UnitId");
    public final int code;

    public final String message;


    public AdError2(int code, String message) {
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
