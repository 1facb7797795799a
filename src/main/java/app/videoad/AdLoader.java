/*
 * Source of ads by three routes; each call returns a Cancelable that VideoAdLoader can keep to
 * abort the work.
 */
package app.videoad;

public interface AdLoader {

    Cancelable loadFromCache(String adUnitId, CacheLoadCallback callback);

    Cancelable preload(String adUnitId, PreloadCallback callback);

    Cancelable loadFromNetwork(String adUnitId, NetworkLoadCallback callback);
}
