package ads.core;

import io.reactivex.disposables.Disposable;

/**
 * A request in flight; disposing it drops the result.
 */
public final class InitRequest {
    public final Disposable disposable;

    public InitRequest(Disposable disposable) {
        this.disposable = disposable;
    }
}
