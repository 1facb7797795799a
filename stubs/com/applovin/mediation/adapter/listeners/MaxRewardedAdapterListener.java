// Stand-in for the AppLovin MAX SDK's MaxRewardedAdapterListener: what an adapter tells MAX about its
// rewarded ad.
package com.applovin.mediation.adapter.listeners;

import com.applovin.mediation.MaxReward;
import com.applovin.mediation.adapter.MaxAdapterError;

public interface MaxRewardedAdapterListener {
    void onRewardedAdLoaded();

    void onRewardedAdLoadFailed(MaxAdapterError error);

    void onRewardedAdDisplayed();

    void onRewardedAdVideoStarted();

    void onRewardedAdClicked();

    void onRewardedAdVideoCompleted();

    void onUserRewarded(MaxReward reward);

    void onRewardedAdHidden();

    void onRewardedAdDisplayFailed(MaxAdapterError error);
}
