package com.fenreria.sdk.rewardedvideo;

/**
 * The interstitial show activity, for the tasks it posts.
 */
public final class c_2 {
    public final InterstitialShowActivity a;

    public c_2(InterstitialShowActivity a) {
        this.a = a;
    }
}
