package com.fenreria.sdk.rewardedvideo;

/**
 * The rewarded video show activity, for the tasks it posts.
 */
public final class h_2 {
    public final SspRewardVideoShowActivity a;

    public h_2(SspRewardVideoShowActivity a) {
        this.a = a;
    }
}
