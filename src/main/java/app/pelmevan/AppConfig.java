/*
 * Holds the app key sent with the init request and the extra key used to prepare its parameters.
 */
package app.pelmevan;

public final class AppConfig {
    public String appKey;
    public String extraKey;
}
