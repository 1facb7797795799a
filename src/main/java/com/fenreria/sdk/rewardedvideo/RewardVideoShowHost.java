package com.fenreria.sdk.rewardedvideo;

/**
 * The rewarded video show activity, for the tasks it posts.
 */
public final class RewardVideoShowHost {
    public final SspRewardVideoShowActivity activity;

    public RewardVideoShowHost(SspRewardVideoShowActivity activity) {
        this.activity = activity;
    }
}
