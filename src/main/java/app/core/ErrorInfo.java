package app.core;

/**
 * An error of the ad SDK: a numeric code and a message.
 */
public interface ErrorInfo {
    int getCode();

    String getMessage();
}
