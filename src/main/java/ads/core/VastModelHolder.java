/*
 * Shared state for one VAST load: the source string and target video size the parser reads, the
 * parsed model, callbacks waiting for it, and the running subscription.
 */
package ads.core;

import java.util.Iterator;
import java.util.LinkedList;

import io.reactivex.disposables.Disposable;

public final class VastModelHolder {
    public LinkedList pendingCallbacks = new LinkedList();
    public int width;
    public int height;
    public String url;

    public AdInfo model;
    /**
     * Held while loading; the result and error handlers both set it to null when done.
     */
    public Disposable listener;


    public interface ModelCallback {
        void onModelReady(AdInfo adInfo);
    }

    /**
     * Each callback gets the model, which may be null, and is removed right after it runs, so it
     * is called at most once per registration.
     */
    public final void notifyCallbacks() {
        AdInfo adInfo = this.model != null ? this.model : null;
        Iterator it = this.pendingCallbacks.iterator();
        while (it.hasNext()) {
            ((ModelCallback) it.next()).onModelReady(adInfo);
            it.remove();
        }
    }


    public VastModelHolder(String str, int i, int i2) {
        this.width = i;
        this.height = i2;
        this.url = str;
    }
}
