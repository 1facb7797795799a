/*
 * Turns the result of an ad preload request into calls on a PreloadCallback: a successful response
 * triggers onPreloadSuccess, and an error code is mapped to an AdError2 that goes to
 * onPreloadFailed.
 */
package app.fenreria;

import ads.core.PreloadResponse;
import ads.core.ResultCallback;
import app.videoad.PreloadCallback;

public final class AdRequestCallback implements ResultCallback {
    public final PreloadCallback callback;

    public AdRequestCallback(PreloadCallback preloadCallback) {
        this.callback = preloadCallback;
    }

    @Override
    public final void onSuccess(Object obj) {
        PreloadResponse result = (PreloadResponse) obj;
        PreloadCallback cachedPage = this.callback;
        // getClass() throws on a null response, so onPreloadSuccess runs only for a non-null
        // PreloadResponse.
        result.getClass();
        ((PreloadCallback) cachedPage).onPreloadSuccess();
    }

    @Override
    public final void onError(int i, String str, String str2) {
        AdError2 adError;
        // -1000 becomes 5003, a positive code passes through with str as its message, and zero or
        // any other negative code becomes 5005; str2 is not used. For example, i = -7 yields
        // AdError2(5005, "Request Error: -7").
        if (i == -1000) {
            adError = new AdError2(5003, "Request Error: " + i);
        } else if (i > 0) {
            adError = new AdError2(i, str);
        } else {
            adError = new AdError2(5005, "Request Error: " + i);
        }
        ((PreloadCallback) this.callback).onPreloadFailed(adError);
    }
}
