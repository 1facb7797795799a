package adformat;

/**
 * Formats of the SDK's native-ad units; each is checked against its own unit list.
 */
public enum AdFormat {
    NATIVE,
    BANNER,
    MREC
}
