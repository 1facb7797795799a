package com.fenreria.mediation.max;

import com.applovin.mediation.MaxReward;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;

import app.pelmevan.SdkStartCallback;

/**
 * AppLovin MAX custom-network adapter of the SDK. The controllers report load and show events
 * through the listener holders below.
 */
public class FenreRiaMediationAdapter {
    /**
     * The reward granted after a completed rewarded video.
     */
    public MaxReward reward;

    public final MaxReward getReward() {
        return this.reward;
    }

    /**
     * Told once the SDK has started (AdSdk.initialize keeps it as the pending start callback).
     */
    public interface InitListener extends SdkStartCallback {
    }

    /**
     * Holds MAX's listener of one interstitial load.
     */
    public static class c_2 {
        public final MaxInterstitialAdapterListener a;

        public c_2(MaxInterstitialAdapterListener a) {
            this.a = a;
        }
    }

    /**
     * Holds MAX's listener of one rewarded load; b is set when the video completed, so the reward
     * is granted on close.
     */
    public static class f_2 {
        public final FenreRiaMediationAdapter this$0;
        public final MaxRewardedAdapterListener a;
        public boolean b;

        public f_2(FenreRiaMediationAdapter adapter, MaxRewardedAdapterListener a) {
            this.this$0 = adapter;
            this.a = a;
        }
    }
}
