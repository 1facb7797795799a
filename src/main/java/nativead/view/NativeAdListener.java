/*
 * Ad event listener that also hears when an ad has loaded.
 */
package nativead.view;

import app.pelmevan.AdEventListener;

public interface NativeAdListener extends AdEventListener {
    void onLoaded();
}
