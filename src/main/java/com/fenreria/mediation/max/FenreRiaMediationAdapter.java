package com.fenreria.mediation.max;

import android.app.Activity;
import android.os.Bundle;

import com.applovin.mediation.MaxReward;
import com.applovin.mediation.adapter.MaxInterstitialAdapter;
import com.applovin.mediation.adapter.MaxRewardedAdapter;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.mediation.adapters.MediationAdapterBase;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import app.ads.AdContext;
import app.fenreria.RewardedAdHolder;
import app.pelmevan.AdSdk;
import app.pelmevan.AppConfig;
import app.pelmevan.SdkStartCallback;

/**
 * AppLovin MAX custom-network adapter of the SDK, and its start: MAX creates it and calls
 * initialize with the app key and secret of its server parameters. The controllers report load
 * and show events through the listener holders below.
 */
public class FenreRiaMediationAdapter extends MediationAdapterBase implements MaxInterstitialAdapter, MaxRewardedAdapter {
    /**
     * The rewarded ads, one holder for each placement, as AdContext.registry holds the
     * interstitials.
     */
    public static final HashMap<String, RewardedAdHolder> rewardedAds = new HashMap<>();

    /**
     * The reward granted after a completed rewarded video: the one MAX configured for the ad
     * unit, in the server parameters reward_amount and reward_label.
     */
    public MaxReward reward;

    public final MaxReward getReward() {
        return this.reward;
    }

    /**
     * Starts the SDK; MAX hears of the completion once the SDK has started. A failed start is
     * retried by the SDK and MAX hears nothing until it succeeds.
     */
    @Override
    public void initialize(MaxAdapterInitializationParameters parameters, Activity activity, OnCompletionListener onCompletionListener) {
        Bundle serverParameters = parameters.getServerParameters();
        AppConfig config = new AppConfig();
        config.appKey = serverParameters.getString("app_key");
        config.extraKey = serverParameters.getString("app_secret");
        AdSdk.InstanceHolder.instance.initialize(activity.getApplication(), config,
                () -> onCompletionListener.onCompletion(InitializationStatus.INITIALIZED_SUCCESS, null));
    }

    /**
     * Told once the SDK has started (AdSdk.initialize keeps it as the pending start callback).
     */
    public interface InitListener extends SdkStartCallback {
    }

    /**
     * Loads an interstitial of the placement, MAX's third-party placement id, through its
     * AdContext; MAX's listener hears the result.
     */
    @Override
    public void loadInterstitialAd(MaxAdapterResponseParameters parameters, Activity activity, MaxInterstitialAdapterListener listener) {
        AdContext adContext = interstitial(parameters, activity, listener);
        adContext.fetcher.loadStartTime = System.currentTimeMillis();
        adContext.fetcher.loadAd();
    }

    @Override
    public void showInterstitialAd(MaxAdapterResponseParameters parameters, Activity activity, MaxInterstitialAdapterListener listener) {
        interstitial(parameters, activity, listener).fetcher.showAd();
    }

    /**
     * The placement's AdContext, one for each placement, with the host's activity and MAX's
     * listener.
     */
    public static AdContext interstitial(MaxAdapterResponseParameters parameters, Activity activity, MaxInterstitialAdapterListener listener) {
        String placementId = parameters.getThirdPartyAdPlacementId();
        AdContext adContext = (AdContext) AdContext.registry.get(placementId);
        if (adContext == null) {
            adContext = new AdContext(placementId);
            AdContext.registry.put(placementId, adContext);
        }
        AdContext.currentActivity = new WeakReference<>(activity);
        adContext.fetcher.mediationListener = new InterstitialListenerHolder(listener);
        return adContext;
    }

    /**
     * Loads a rewarded ad of the placement through its RewardedAdHolder; MAX's listener hears
     * the result.
     */
    @Override
    public void loadRewardedAd(MaxAdapterResponseParameters parameters, Activity activity, MaxRewardedAdapterListener listener) {
        RewardedAdHolder holder = rewarded(parameters, activity, listener);
        holder.manager.loadStartTime = System.currentTimeMillis();
        holder.manager.load();
    }

    @Override
    public void showRewardedAd(MaxAdapterResponseParameters parameters, Activity activity, MaxRewardedAdapterListener listener) {
        rewarded(parameters, activity, listener).manager.showAd();
    }

    /**
     * The placement's RewardedAdHolder, one for each placement, with the host's activity, MAX's
     * listener and the reward of the ad unit.
     */
    public RewardedAdHolder rewarded(MaxAdapterResponseParameters parameters, Activity activity, MaxRewardedAdapterListener listener) {
        String placementId = parameters.getThirdPartyAdPlacementId();
        RewardedAdHolder holder = rewardedAds.get(placementId);
        if (holder == null) {
            holder = new RewardedAdHolder(placementId);
            rewardedAds.put(placementId, holder);
        }
        RewardedAdHolder.activityRef = new WeakReference<>(activity);
        Bundle serverParameters = parameters.getServerParameters();
        this.reward = MaxReward.create(serverParameters.getInt("reward_amount"), serverParameters.getString("reward_label"));
        holder.manager.adapterListener = new RewardedListenerHolder(this, listener);
        return holder;
    }

    /**
     * Holds MAX's listener of one interstitial load.
     */
    public static class InterstitialListenerHolder {
        public final MaxInterstitialAdapterListener a;

        public InterstitialListenerHolder(MaxInterstitialAdapterListener a) {
            this.a = a;
        }
    }

    /**
     * Holds MAX's listener of one rewarded load; videoCompleted is set when the video completed, so
     * the reward is granted on close.
     */
    public static class RewardedListenerHolder {
        public final FenreRiaMediationAdapter this$0;
        public final MaxRewardedAdapterListener a;
        public boolean videoCompleted;

        public RewardedListenerHolder(FenreRiaMediationAdapter adapter, MaxRewardedAdapterListener a) {
            this.this$0 = adapter;
            this.a = a;
        }
    }
}
