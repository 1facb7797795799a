package ads.core;

/**
 * Marker for parsers that turn a response into a typed result.
 */
public interface ResponseParser<T> {
}
