package com.fenreria.sdk.rewardedvideo;

/**
 * The interstitial show activity, for the tasks it posts.
 */
public final class InterstitialShowHost {
    public final InterstitialShowActivity activity;

    public InterstitialShowHost(InterstitialShowActivity activity) {
        this.activity = activity;
    }
}
