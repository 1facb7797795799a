/*
 * Success consumer for the VAST stream. It stores the emitted AdInfo on the holder, runs and
 * removes every waiting callback with it, and clears the subscription reference.
 */
package ads.core;

import io.reactivex.functions.Consumer;

//Triggered when the VAST model is fully parsed and ready
public final class VastResultHandler implements Consumer {
    public final VastModelHolder holder;

    @Override
    public final void accept(Object obj) {
        AdInfo adInfo = (AdInfo) obj;
        VastModelHolder vastModelHolder = this.holder;

        // The model is stored before notifying, so callbacks and later readers of the holder see
        // the same object.
        vastModelHolder.model = adInfo;
        vastModelHolder.notifyCallbacks();
        vastModelHolder.listener = null;
    }

    public VastResultHandler(VastModelHolder holder) {
        this.holder = holder;
    }
}
