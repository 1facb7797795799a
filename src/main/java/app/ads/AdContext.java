/*
 * Pairs one placement id with the interstitial controller built for it, and keeps a static weak
 * reference to the current activity, which the controller's showAd reads.
 */
package app.ads;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class AdContext {
    public static WeakReference<Activity> currentActivity;
    public static final HashMap registry = new HashMap<>();
    public final FenreRiaInterstitialController fetcher;
    public final String placementId;

    public AdContext(String placementId) {
        this.placementId = placementId;
        this.fetcher = new FenreRiaInterstitialController(placementId);
    }
}
