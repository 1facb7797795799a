package ads.core;

/**
 * Orders a VAST response's media files for the screen they will play on.
 */
public interface AreaSortable {
}
