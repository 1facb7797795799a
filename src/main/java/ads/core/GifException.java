package ads.core;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.Locale;

/**
 * Exception class to represent a GIF specific error.
 */
public final class GifException extends IOException {

    /**
     * The error code that this exception represents.
     */
    @NonNull
    public final GifError errorCode;
    public final String detail;
    // The code passed in, kept here so that the shared GifError constants are never changed.
    public final int code;

    /**
     * A code with no matching GifError maps to UNKNOWN. getMessage still prints the code that was
     * passed in.
     */
    public GifException(final int code, final String detail) {
        GifError tErrorCode = GifError.UNKNOWN;
        for (final GifError errorCode : GifError.values()) {
            if (code == errorCode.code) {
                tErrorCode = errorCode;
                break;
            }
        }
        this.code = code;
        errorCode = tErrorCode;
        this.detail = detail;
    }

    @Override
    public String getMessage() {
        // detail is added after ": " only when it is non-null. Locale.ENGLISH keeps the number
        // formatting fixed.
        if (detail == null) {
            return String.format(Locale.ENGLISH, "GifError %d: %s", Integer.valueOf(this.code), this.errorCode.description);
        } else {
            return String.format(Locale.ENGLISH, "GifError %d: %s", Integer.valueOf(this.code), this.errorCode.description) + ": " + detail;
        }
    }
}
