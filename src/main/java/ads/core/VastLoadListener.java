package ads.core;

import loading.LoadError;

/**
 * Reports the end of a VAST load: success, or a LoadError.
 */
public interface VastLoadListener {
    void onComplete();
    void onError(LoadError error);
}
