/*
 * Callback interface with one argument-free completion method.
 */
package ads.core;

public interface Completable {
    void onDone();
}
