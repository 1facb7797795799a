package ads.core;

/**
 * Body of a preload answer; the loaders only need it to arrive.
 */
public final class PreloadResponse {
}
