/*
 * Work to run once the SDK has started; AdSdk.runOrQueue runs it at once or queues it.
 */
package app.pelmevan;

public interface SdkStartCallback {
    void start();
}
