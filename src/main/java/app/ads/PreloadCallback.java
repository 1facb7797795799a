/*
 * Forwards the result of the preload request to the loader's PreloadCallback, which shares this
 * class's simple name and is therefore referenced by its full name.
 */
package app.ads;

import ads.core.ResultCallback;

import app.fenreria.AdError2;


public final class PreloadCallback implements ResultCallback {

    public final app.videoad.PreloadCallback callback;

    public PreloadCallback(app.videoad.PreloadCallback preloadCallback) {
        this.callback = preloadCallback;
    }

    @Override
    public final void onError(int code, String message, String detail) {
        AdError2 adError2;
        // Uses the same code mapping as the load listeners: -1000 to 5003, positive codes kept,
        // and all others to 5005.
        if (code == -1000) {
            adError2 = new AdError2(5003, "Request Error: " + code);
        } else if (code > 0) {
            adError2 = new AdError2(code, message);
        } else {
            adError2 = new AdError2(5005, "Request Error: " + code);
        }
        ((app.videoad.PreloadCallback) this.callback).onPreloadFailed(adError2);
    }

    @Override
    public final void onSuccess(Object obj) {
        // The parsed response is not passed on; success carries no data.
        app.videoad.PreloadCallback loadCallback = this.callback;
        ((app.videoad.PreloadCallback) loadCallback).onPreloadSuccess();
    }
}
