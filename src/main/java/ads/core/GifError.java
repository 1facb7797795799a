package ads.core;

/**
 * Error kinds of the GIF decoder; GifException maps unknown codes to UNKNOWN.
 */
public enum GifError {
    UNKNOWN(-1, "Unknown error");

    public int code;
    public final String description;

    GifError(int code, String description) {
        this.code = code;
        this.description = description;
    }
}
