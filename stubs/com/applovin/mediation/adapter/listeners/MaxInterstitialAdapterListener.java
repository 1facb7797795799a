// Stand-in for the AppLovin MAX SDK's MaxInterstitialAdapterListener: what an adapter tells MAX about
// its interstitial.
package com.applovin.mediation.adapter.listeners;

import com.applovin.mediation.adapter.MaxAdapterError;

public interface MaxInterstitialAdapterListener {
    void onInterstitialAdLoaded();

    void onInterstitialAdLoadFailed(MaxAdapterError error);

    void onInterstitialAdDisplayed();

    void onInterstitialAdClicked();

    void onInterstitialAdHidden();

    void onInterstitialAdDisplayFailed(MaxAdapterError error);
}
