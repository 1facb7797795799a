/*
 * Drives loading and showing of one rewarded ad unit for the MAX mediation adapter held in
 * adapterListener. load() refuses while an ad is showing, arms a 120-second timeout and either
 * waits for SDK start through closeCallback or posts a load request to the unit's VideoAdLoader
 * handler. adLoadCallback then stores the ad in currentAd and hooks showCallback to it; showAd()
 * launches SspRewardVideoShowActivity and showCallback relays show, click, completion and close to
 * the adapter. isLoading decides which of result or timeout counts, and currentAd decides which
 * show events count. Load and show outcomes are also written to disk through StatsManager when
 * their start time is positive.
 */
package app.fenreria;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.fenreria.mediation.max.FenreRiaMediationAdapter;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.adapter.MaxAdapterError;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import ads.core.BaseEvent;
import ads.core.OfflineManager;
import ads.core.RewardVideoLoadEvent;
import ads.core.RewardedShowEvent;
import ads.core.StatsManager;
import app.pelmevan.AdSdk;
import app.pelmevan.SdkStartCallback;
import adunit.AdUnit;
import app.videoad.AdLoadListener;
import app.videoad.LoadError;
import app.videoad.LoadRequestQueue;
import app.videoad.VideoAdLoader;
import app.videoad.ShowEventReceiver;
import app.videoad.ShowListener;
import app.videoad.VideoAdHolder;
import com.fenreria.sdk.RewardedVideo1AdObject;
import com.fenreria.sdk.AdObject;
import com.fenreria.sdk.rewardedvideo.SspRewardVideoShowActivity;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public final class RewardedAdManager
{
    public final AdUnit adUnit;

    /**
     * Set when a load succeeds and cleared by load(), close and show error; while it is non-null,
     * load results are ignored and show events are accepted only for this holder.
     */
    public VideoAdHolder currentAd;

    /**
     * Created per show in showAd and unregistered on close or show error.
     */
    public ShowEventReceiver rewardHandler;

    /**
     * Null means outcomes go only to the stats log.
     */
    public FenreRiaMediationAdapter.RewardedListenerHolder adapterListener;

    /**
     * True from load() until the first of success, failure or timeout; whichever comes later finds
     * it false and is dropped.
     */
    public boolean isLoading = false;

    public Disposable timeoutTask;

    /**
     * Start times in epoch milliseconds; a duration is logged only when the matching start is
     * above zero.
     */
    public long loadStartTime;

    public long showStartTime;

    public RewardedAdManager(String adUnitId)
    {
        this.adUnit = new AdUnit(adUnitId);
    }

    public final void load()
    {
        VideoAdHolder current = this.currentAd;
        // A showing ad blocks a new load with code 5009; no state is changed in that case.
        if (current != null && current.showing)
        {
            notifyLoadFailed(new AdError2(5009, "Video is showing"));
            return;
        }

        // Dropping the old ad makes hasActiveAd false, so the result of this load is not ignored.
        currentAd = null;
        isLoading = true;

        int initState = AdSdk.initFlags;
        AdSdk sdk = AdSdk.InstanceHolder.instance;

        // Until the SDK has started, the load is retried from closeCallback.
        if (!sdk.started)
        {
            sdk.retryInit();

            // Disposing any earlier timer first keeps a single 120-second timeout per load.
            cancelTimeout();

            // Observable.timer emits on RxJava's computation scheduler by default; if loading is
            // still pending after 120 seconds it ends it and reports TIMEOUT 5001, so a result
            // arriving later is dropped.
            timeoutTask = Observable.timer(120L, TimeUnit.SECONDS)
                    .subscribe(i -> {
                        if (!isLoading) return;
                        isLoading = false;
                        notifyLoadFailed(AdError2.TIMEOUT);
                    });

            // Once closeCallback's start() runs with isLoading still true, load() is called again
            // and takes the started path.
            sdk.runOrQueue(closeCallback);
            return;
        }

        cancelTimeout();

        timeoutTask = Observable.timer(120L, TimeUnit.SECONDS)
                .subscribe(i -> {
                    if (!isLoading) return;
                    isLoading = false;
                    notifyLoadFailed(AdError2.TIMEOUT);
                });

        AdServiceHolder holder = AdServiceHolder.InstanceHolder.INSTANCE;
        String unitId = adUnit.unitId;
        AdLoadListener loadListener = this.adLoadCallback;
        // The loader is looked up by unit id; the request goes to its handler as message.what 2,
        // and the result comes back through adLoadCallback.
        VideoAdLoader queue = holder.adService.getLoader(unitId);
        LoadRequestQueue.LoadRequest request = new LoadRequestQueue.LoadRequest(queue.adUnitId, queue.adapter, 2, loadListener);
        Message message = new Message();
        message.what = 2;
        message.obj = request;
        queue.handler.sendMessage(message);
    }

    public final AdLoadListener adLoadCallback = new AdLoadListener()
    {
        @Override
        public void onAdLoaded(VideoAdHolder ad)
        {
            // For example, if the timeout fired at 120 seconds and the ad arrives at 121,
            // isLoading is already false and the ad is discarded.
            if (hasActiveAd()) return;
            if (!isLoading) return;
            isLoading = false;
            cancelTimeout();

            currentAd = ad;
            // Show events for this ad now go to showCallback, which matches them against
            // currentAd.
            ad.showListener = showCallback;

            AdObject payload = ad.ad.creative;
            // For RewardedVideo1AdObject payloads with a non-empty config URL, the HTML is prefetched for offline
            // use; this needs an application context.
            if (payload instanceof RewardedVideo1AdObject)
            {
                com.fenreria.sdk.asset.LandingPage config = ((RewardedVideo1AdObject) payload).getLandingPage();
                int initState = AdSdk.initFlags;
                Context context = AdSdk.InstanceHolder.instance.getAppContext();
                if (context != null && config != null && !TextUtils.isEmpty(config.a()))
                {
                    OfflineManager.getInstance(context).prefetchHtml(config.a(), null);
                }
            }

            int initState = AdSdk.initFlags;
            // After a result the queued closeCallback is removed, so SDK start no longer triggers
            // a retry.
            AdSdk.InstanceHolder.instance.removeCallback(closeCallback);

            AdServiceHolder holder = AdServiceHolder.InstanceHolder.INSTANCE;
            String unitId = adUnit.unitId;
            AdLoadListener loadListener = adLoadCallback;
            VideoAdLoader queue = holder.adService.getLoader(unitId);
            if (loadListener != null)
            {
                // Message 6 with this listener is posted to the same loader after both success and
                // failure.
                Message message = new Message();
                message.what = 6;
                message.obj = loadListener;
                queue.handler.sendMessage(message);
            }

            FenreRiaMediationAdapter.RewardedListenerHolder adListener = adapterListener;
            if (adListener != null)
            {
                FenreRiaMediationAdapter.RewardedListenerHolder mediationListener = adListener;
                Log.d("FenreRiaMaxAdapter", "onRewardedAdLoadSuccess");
                mediationListener.a.onRewardedAdLoaded();
            }

            // A successful load is logged with code 0 and no message.
            if (adUnit != null && loadStartTime > 0L)
            {
                long loadDuration = System.currentTimeMillis() - loadStartTime;

                RewardVideoLoadEvent.Result result =
                        new RewardVideoLoadEvent.Result(0, loadDuration, null, true);

                StatsManager.saveToDiskLog(
                        new BaseEvent[]{new RewardVideoLoadEvent(adUnit.unitId, result)}
                );
            }
        }

        @Override
        public void onAdLoadFailed(LoadError error)
        {
            if (hasActiveAd()) return;
            if (!isLoading) return;
            isLoading = false;
            cancelTimeout();

            int initState = AdSdk.initFlags;
            AdSdk.InstanceHolder.instance.removeCallback(closeCallback);

            AdServiceHolder holder = AdServiceHolder.InstanceHolder.INSTANCE;
            String unitId = adUnit.unitId;
            AdLoadListener loadListener = adLoadCallback;
            VideoAdLoader queue = holder.adService.getLoader(unitId);
            if (loadListener != null)
            {
                Message message = new Message();
                message.what = 6;
                message.obj = loadListener;
                queue.handler.sendMessage(message);
            }

            // The loader's code and message are kept in the AdError2 passed on.
            notifyLoadFailed(new AdError2(error));
        }
    };

    public final ShowListener showCallback = new ShowListener()
    {
        @Override
        public void onClicked(VideoAdHolder holder)
        {
            // Events for a holder other than currentAd, such as one from an earlier ad, are
            // dropped.
            if (!hasActiveAd()) return;

            if (currentAd != holder) return;

            FenreRiaMediationAdapter.RewardedListenerHolder adListener = adapterListener;
            if (adListener != null)
            {
                AdUnit unit = adUnit;
                FenreRiaMediationAdapter.RewardedListenerHolder mediationListener = adListener;
                Log.d("FenreRiaMaxAdapter", "onRewardedAdClick");
                mediationListener.a.onRewardedAdClicked();
            }
        }

        @Override
        public void onClosed(VideoAdHolder holder)
        {
            if (!hasActiveAd()) return;

            if (currentAd != holder) return;

            // Clearing currentAd first lets a later load() pass its showing check and have its
            // result accepted.
            currentAd = null;
            rewardHandler.unregister();

            FenreRiaMediationAdapter.RewardedListenerHolder adListener = adapterListener;
            if (adListener != null)
            {
                AdUnit unit = adUnit;
                FenreRiaMediationAdapter.RewardedListenerHolder mediationListener = adListener;
                // The reward is granted on close only if onShowCompleted set videoCompleted
                // earlier; it is sent before the hidden event.
                if (mediationListener.videoCompleted)
                {
                    MaxReward reward = mediationListener.this$0.getReward();
                    Log.d("FenreRiaMaxAdapter", "Rewarded user with reward: " + reward);
                    mediationListener.a.onUserRewarded(reward);
                }
                Log.d("FenreRiaMaxAdapter", "onRewardedAdClosed");
                mediationListener.a.onRewardedAdHidden();
            }
        }

        @Override
        public void onShowError(VideoAdHolder holder, LoadError error)
        {
            if (!hasActiveAd()) return;

            if (currentAd != holder) return;

            Objects.toString(error);

            currentAd = null;
            rewardHandler.unregister();

            // The show failure is reported with the loader error's code and message.
            notifyShowFailed(new AdError2(error));
        }

        @Override
        public void onShowed(VideoAdHolder holder)
        {
            if (!hasActiveAd()) return;

            if (currentAd != holder) return;

            FenreRiaMediationAdapter.RewardedListenerHolder adListener = adapterListener;
            if (adListener != null)
            {
                FenreRiaMediationAdapter.RewardedListenerHolder mediationListener = adListener;
                Log.d("FenreRiaMaxAdapter", "onRewardedAdShowed");
                mediationListener.a.onRewardedAdDisplayed();
                // Displayed and video-started are reported together when the show begins.
                mediationListener.a.onRewardedAdVideoStarted();
            }

            // The duration runs from showStartTime, set at the top of showAd.
            if (adUnit != null && showStartTime > 0L)
            {
                long showDuration = System.currentTimeMillis() - showStartTime;

                RewardedShowEvent.ShowResult result =
                        new RewardedShowEvent.ShowResult(0, showDuration, null, true);

                StatsManager.saveToDiskLog(
                        new BaseEvent[]{new RewardedShowEvent(adUnit.unitId, result)}
                );
            }
        }

        @Override
        public void onShowCompleted(VideoAdHolder holder)
        {
            if (!hasActiveAd()) return;

            if (currentAd != holder) return;

            FenreRiaMediationAdapter.RewardedListenerHolder adListener = adapterListener;
            if (adListener != null)
            {
                AdUnit unit = adUnit;
                FenreRiaMediationAdapter.RewardedListenerHolder mediationListener = adListener;
                Log.d("FenreRiaMaxAdapter", "onRewardedAdCompleted");
                mediationListener.a.onRewardedAdVideoCompleted();
                // Read by onClosed to decide whether to grant the reward.
                mediationListener.videoCompleted = true;
            }
        }
    };

    /**
     * Shows the loaded ad in SspRewardVideoShowActivity, started from RewardedAdHolder.activityRef;
     * rewardHandler relays the activity's show events until the close. An ad that is missing or
     * no longer valid fails with 5002.
     */
    public final void showAd()
    {
        // Set before the checks, so a failed show also logs its duration.
        showStartTime = System.currentTimeMillis();
        VideoAdHolder ad = currentAd;
        Activity activity = RewardedAdHolder.activityRef != null ? RewardedAdHolder.activityRef.get() : null;
        // Any of no ad, an invalid ad, or an activity reference that is unset or already collected
        // fails with INVALID.
        if (ad == null || !ad.isValid() || activity == null)
        {
            notifyShowFailed(AdError2.INVALID);
            return;
        }
        // Marks the ad as showing so load() refuses with 5009 until currentAd is cleared.
        ad.showing = true;
        // The receiver is registered before the activity starts, so it is in place for the
        // activity's first events.
        rewardHandler = new ShowEventReceiver(activity.getApplicationContext(), ad);
        rewardHandler.register();
        Intent intent = new Intent(activity, SspRewardVideoShowActivity.class);
        intent.putExtra(SspRewardVideoShowActivity.EXTRA_WID, adUnit.unitId);
        // The ad travels to the activity as JSON, with the unit id and video URL in separate
        // extras.
        intent.putExtra(SspRewardVideoShowActivity.EXTRA_AD, ad.ad.toJson());
        intent.putExtra(SspRewardVideoShowActivity.EXTRA_URL, ad.getVideoUrl());
        activity.startActivity(intent);
    }

    public final SdkStartCallback closeCallback = new SdkStartCallback()
    {
        // Runs only while a load is still pending; the repeated load() arms a fresh 120-second
        // timer.
        @Override
        public void start()
        {
            if (!isLoading) return;
            cancelTimeout();
            load();
        }
    };

    public final void notifyLoadFailed(AdError2 error)
    {
        FenreRiaMediationAdapter.RewardedListenerHolder adListener = adapterListener;
        if (adListener != null)
        {
            FenreRiaMediationAdapter.RewardedListenerHolder mediationListener = adListener;
            Log.e("FenreRiaMaxAdapter", "onRewardedAdLoadFailure: " + error);
            // The adapter gets a MaxAdapterError with the same code and message.
            mediationListener.a.onRewardedAdLoadFailed(new MaxAdapterError(error.code, error.message));
        }

        // Failures are logged with success false plus code and message.
        if (adUnit != null && loadStartTime > 0L)
        {
            long loadDuration = System.currentTimeMillis() - loadStartTime;

            RewardVideoLoadEvent.Result result =
                    new RewardVideoLoadEvent.Result(error.code, loadDuration, error.message, false);

            StatsManager.saveToDiskLog(
                    new BaseEvent[]{new RewardVideoLoadEvent(adUnit.unitId, result)}
            );
        }
    }

    public final void notifyShowFailed(AdError2 error)
    {
        FenreRiaMediationAdapter.RewardedListenerHolder adListener = adapterListener;
        if (adListener != null)
        {
            FenreRiaMediationAdapter.RewardedListenerHolder mediationListener = adListener;
            Log.e("FenreRiaMaxAdapter", "onRewardedAdShowError: " + error);
            mediationListener.a.onRewardedAdDisplayFailed(new MaxAdapterError(error.code, error.message));
        }

        if (adUnit != null && showStartTime > 0L)
        {
            long showDuration = System.currentTimeMillis() - showStartTime;

            RewardedShowEvent.ShowResult result =
                    new RewardedShowEvent.ShowResult(error.code, showDuration, error.message, false);

            StatsManager.saveToDiskLog(
                    new BaseEvent[]{new RewardedShowEvent(adUnit.unitId, result)}
            );
        }
    }

    public final boolean hasActiveAd()
    {
        return currentAd != null;
    }

    public final void cancelTimeout()
    {
        Disposable task = timeoutTask;
        if (task != null)
        {
            task.dispose();
            // Nulling the field makes further calls no-ops until a new timer is set.
            timeoutTask = null;
        }
    }
}
