/*
 * Generic callback that receives result values through onResult and a final signal through
 * onFinished.
 */
package ads.core;

public interface ResultListener<T> {
    void onResult(T result);

    void onFinished();
}
