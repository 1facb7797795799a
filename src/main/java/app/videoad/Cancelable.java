/*
 * Handle for aborting a started load; VideoAdLoader calls it when a listener is withdrawn.
 */
package app.videoad;

public interface Cancelable {
    void cancel();
}
