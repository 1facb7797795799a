/*
 * Defines the error type used by the ad unit code, a LoadError with a fixed code and message; the
 * shared constants cover codes 5001 to 5011, and other codes are built from a LoadError or
 * directly.
 */
package app.fenreria;

import app.videoad.LoadError;

public final class AdError2 extends LoadError
{
    public static final AdError2 TIMEOUT = new AdError2(5001, "Ad timeout");

    public static final AdError2 INVALID = new AdError2(5002, "Ad invalid");

    public static final AdError2 NOT_FILL = new AdError2(5003, "Not fill");

    public static final AdError2 NOT_INITIALIZED = new AdError2(5010, "sdk is not initialize finished");

    public static final AdError2 INVALID_UNIT_ID = new AdError2(5011, "Invalid UnitId");

    public AdError2(LoadError error)
    {
        super(error.code, error.message);
    }

    public AdError2(int code, String message)
    {
        super(code, message);
    }
}
