/*
 * Drives one interstitial placement for a mediation adapter. loadAd posts a load request to the
 * placement's loader, or waits for SDK start, and arms a 120-second timer. loadListener stores the
 * resulting holder and reports the outcome; showAd launches the show activity, whose events reach
 * adEventListener. loadedAd marks an ad as held (loaded or on screen) and loading marks an
 * outstanding request; callbacks that don't match this state are ignored. Outcomes go to
 * mediationListener when it is set and are logged to disk with the elapsed time since
 * loadStartTime or showStartTime.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.util.Log;

import app.fenreria.AdError2;
import app.pelmevan.AdSdk;
import app.pelmevan.AppStateListener;
import app.pelmevan.SdkStartCallback;
import app.dispatch.CallbackAdapter;
import app.videoad.AdLoadListener;
import app.videoad.LoadError;
import app.videoad.LoadRequestQueue;
import app.videoad.VideoAdLoader;
import app.videoad.ShowEventReceiver;
import app.videoad.ShowListener;
import app.videoad.VideoAdHolder;

import ads.core.BaseEvent;
import ads.core.InterstitialShowEvent;
import ads.core.LoadEvent;
import ads.core.StatsManager;

import com.fenreria.mediation.max.FenreRiaMediationAdapter;
import com.fenreria.sdk.rewardedvideo.InterstitialShowActivity;
import com.applovin.mediation.adapter.MaxAdapterError;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class FenreRiaInterstitialController implements AppStateListener {
    public final String adUnitId;
    /**
     * Set by an accepted load and cleared on close or show error; isShowing() is just loadedAd !=
     * null, so this field gates which callbacks are honored.
     */
    public VideoAdHolder loadedAd;
    public long loadStartTime;
    /**
     * The 120-second timer armed by loadAd; it is cancelled before each new one, so loadAd leaves
     * at most one live.
     */
    public Disposable timeoutTask;
    /**
     * Receiver registered by showAd and unregistered on close or show error.
     */
    public ShowEventReceiver adSlot;
    public FenreRiaMediationAdapter.InterstitialListenerHolder mediationListener;
    public long showStartTime;
    /**
     * True from loadAd until a load result is accepted; results arriving while it is false are
     * dropped.
     */
    public boolean loading = false;

    public FenreRiaInterstitialController(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Forwards the error to the adapter as a MaxAdapterError with the same code and message, then
     * saves a failed LoadEvent with elapsed milliseconds, but only when loadStartTime is positive.
     */
    public final void notifyLoadFailed(AdError2 adError2) {
        if (this.mediationListener != null) {
            FenreRiaMediationAdapter.InterstitialListenerHolder adapterListener = this.mediationListener;
            Log.e("FenreRiaMaxAdapter", "onInterstitialAdLoadFailed: " + adError2);
            adapterListener.a.onInterstitialAdLoadFailed(new MaxAdapterError(adError2.code, adError2.message));
        }
        if (this.loadStartTime > 0) {
            BaseEvent[] events = {new LoadEvent(this.adUnitId, new LoadEvent.LoadResult(adError2.code, System.currentTimeMillis() - this.loadStartTime, adError2.message, false))};
            StatsManager.saveToDiskLog(events);
        }
    }

    public final void cancelTimeout() {
        if (this.timeoutTask != null) {
            this.timeoutTask.dispose();
            // Nulling the field after dispose makes repeated calls do nothing.
            this.timeoutTask = null;
        }
    }

    public final AdLoadListener loadListener = new AdLoadListener() {

        @Override
        public final void onAdLoaded(VideoAdHolder videoAdHolder) {
            // A result is accepted only while a load is outstanding and no ad is held.
            if (FenreRiaInterstitialController.this.isShowing() || !FenreRiaInterstitialController.this.loading) {
                return;
            }
            // Clearing loading first means a second result for the same request stops at the guard
            // above.
            FenreRiaInterstitialController.this.loading = false;
            FenreRiaInterstitialController.this.cancelTimeout();
            FenreRiaInterstitialController.this.loadedAd = videoAdHolder;
            FenreRiaInterstitialController.this.loadedAd.showListener = FenreRiaInterstitialController.this.adEventListener;
            // The load has finished, so the SDK-start callback that loadAd may have queued is
            // withdrawn and cannot start another load.
            AdSdk.InstanceHolder.instance.removeCallback(FenreRiaInterstitialController.this.sessionCallback);
            VideoAdLoader queue = FenreRiaManager.InstanceHolder.instance.dispatcher.getLoader(FenreRiaInterstitialController.this.adUnitId);
            AdLoadListener listener = FenreRiaInterstitialController.this.loadListener;
            if (listener != null) {
                // Hand the listener to the placement's queue handler
                Message message = new Message();
                message.what = 6;
                message.obj = listener;
                queue.handler.sendMessage(message);
            }
            if (FenreRiaInterstitialController.this.mediationListener != null) {
                FenreRiaMediationAdapter.InterstitialListenerHolder adapterListener = FenreRiaInterstitialController.this.mediationListener;
                Log.d("FenreRiaMaxAdapter", "onInterstitialAdLoaded");
                adapterListener.a.onInterstitialAdLoaded();
            }
            // Success is logged with code 0 and no message.
            if (FenreRiaInterstitialController.this.loadStartTime > 0) {
                BaseEvent[] events = {new LoadEvent(FenreRiaInterstitialController.this.adUnitId, new LoadEvent.LoadResult(0, System.currentTimeMillis() - FenreRiaInterstitialController.this.loadStartTime, null, true))};
                StatsManager.saveToDiskLog(events);
            }
        }

        @Override
        public final void onAdLoadFailed(LoadError loadError) {
            if (FenreRiaInterstitialController.this.isShowing() || !FenreRiaInterstitialController.this.loading) {
                return;
            }
            FenreRiaInterstitialController.this.loading = false;
            FenreRiaInterstitialController.this.cancelTimeout();
            AdSdk.InstanceHolder.instance.removeCallback(FenreRiaInterstitialController.this.sessionCallback);
            VideoAdLoader queue = FenreRiaManager.InstanceHolder.instance.dispatcher.getLoader(FenreRiaInterstitialController.this.adUnitId);
            AdLoadListener listener = FenreRiaInterstitialController.this.loadListener;
            if (listener != null) {
                // Hand the listener to the placement's queue handler
                Message message = new Message();
                message.what = 6;
                message.obj = listener;
                queue.handler.sendMessage(message);
            }
            // The loader's error is wrapped once and used for both the adapter callback and the
            // disk log.
            FenreRiaInterstitialController.this.notifyLoadFailed(new AdError2(loadError));
        }
    };

    public final ShowListener adEventListener = new ShowListener() {
        @Override
        public final void onShowed(VideoAdHolder videoAdHolder) {
            // Events count only for the holder currently held, so an older holder's events cannot
            // affect a newer ad.
            if (!FenreRiaInterstitialController.this.isShowing() || FenreRiaInterstitialController.this.loadedAd != videoAdHolder) {
                return;
            }
            if (FenreRiaInterstitialController.this.mediationListener != null) {
                FenreRiaMediationAdapter.InterstitialListenerHolder adapterListener = FenreRiaInterstitialController.this.mediationListener;
                Log.d("FenreRiaMaxAdapter", "onInterstitialAdDisplayed");
                adapterListener.a.onInterstitialAdDisplayed();
            }
            // A display is logged as a successful show, timed from showAd.
            if (FenreRiaInterstitialController.this.showStartTime > 0) {
                BaseEvent[] events = {new InterstitialShowEvent(FenreRiaInterstitialController.this.adUnitId, new InterstitialShowEvent.ShowResult(0, System.currentTimeMillis() - FenreRiaInterstitialController.this.showStartTime, null, true))};
                StatsManager.saveToDiskLog(events);
            }
        }

        @Override
        public void onClicked(VideoAdHolder videoAdHolder) {
            if (!FenreRiaInterstitialController.this.isShowing() || FenreRiaInterstitialController.this.loadedAd != videoAdHolder) {
                return;
            }
            if (FenreRiaInterstitialController.this.mediationListener != null) {
                FenreRiaMediationAdapter.InterstitialListenerHolder adapterListener = FenreRiaInterstitialController.this.mediationListener;
                Log.d("FenreRiaMaxAdapter", "onInterstitialAdClicked");
                adapterListener.a.onInterstitialAdClicked();
            }
        }

        @Override
        public void onClosed(VideoAdHolder videoAdHolder) {
            if (!FenreRiaInterstitialController.this.isShowing() || FenreRiaInterstitialController.this.loadedAd != videoAdHolder) {
                return;
            }
            // Clearing loadedAd ends the show; later events for this holder fail the guard, and
            // loadAd is needed before another show.
            FenreRiaInterstitialController.this.loadedAd = null;
            FenreRiaInterstitialController.this.adSlot.unregister();
            if (FenreRiaInterstitialController.this.mediationListener != null) {
                FenreRiaMediationAdapter.InterstitialListenerHolder adapterListener = FenreRiaInterstitialController.this.mediationListener;
                Log.d("FenreRiaMaxAdapter", "onInterstitialAdHidden");
                adapterListener.a.onInterstitialAdHidden();
            }
        }

        @Override
        public void onShowCompleted(VideoAdHolder videoAdHolder) {
            if (FenreRiaInterstitialController.this.isShowing()) {
                VideoAdHolder myVideoAd = FenreRiaInterstitialController.this.loadedAd;
            }
        }

        @Override
        public void onShowError(VideoAdHolder videoAdHolder, LoadError loadError) {
            if (!FenreRiaInterstitialController.this.isShowing()) {
                return;
            }
            if (FenreRiaInterstitialController.this.loadedAd != videoAdHolder) {
                return;
            }
            Objects.toString(loadError);
            // A failed show releases the ad and the receiver as a close does, then reports a
            // display failure instead of a hidden event.
            FenreRiaInterstitialController.this.loadedAd = null;
            FenreRiaInterstitialController.this.adSlot.unregister();
            FenreRiaInterstitialController.this.notifyShowFailed(new AdError2(loadError));
        }
    };

    /**
     * With the SDK started, a LoadRequest carrying loadListener is posted as a what=2 message to
     * the placement's loader; otherwise init is retried and sessionCallback reruns loadAd once the
     * SDK reports start. Both paths arm a fresh 120-second timer.
     */
    public final void loadAd() {
        VideoAdHolder myVideoAd = this.loadedAd;
        // Clearing a holder that is on screen would make its close and error events fail the
        // loadedAd check, so the call fails with 5009 instead.
        if (myVideoAd != null && myVideoAd.showing) {
            notifyLoadFailed(new AdError2(5009, "Video is showing"));
            return;
        }
        // Any loaded but unshown ad is dropped, which also lets the new result pass onAdLoaded's
        // isShowing guard.
        this.loadedAd = null;
        this.loading = true;
        AdSdk sdk = AdSdk.InstanceHolder.instance;
        if (sdk.started) {
            // The old timer is cancelled before the new one is assigned, so timers are replaced
            // rather than stacked.
            cancelTimeout();
            this.timeoutTask = Observable.timer(120L, TimeUnit.SECONDS).subscribe(new CallbackAdapter(this, 5));
            VideoAdLoader queue = FenreRiaManager.InstanceHolder.instance.dispatcher.getLoader(this.adUnitId);
            LoadRequestQueue.LoadRequest request = new LoadRequestQueue.LoadRequest(queue.adUnitId, queue.adapter, 2, this.loadListener);
            Message message = new Message();
            message.what = 2;
            message.obj = request;
            queue.handler.sendMessage(message);
            return;
        }
        // The SDK is not started yet: load again once it reports start
        sdk.retryInit();
        // The timer also covers the wait for SDK start, so a start that never comes still reaches
        // the timer's callback.
        cancelTimeout();
        this.timeoutTask = Observable.timer(120L, TimeUnit.SECONDS).subscribe(new CallbackAdapter(this, 5));
        // onAdLoaded and onAdLoadFailed remove this callback again from the SDK.
        sdk.runOrQueue(this.sessionCallback);
    }

    /**
     * On SDK start, reruns loadAd only if a load is still wanted; loadAd then finds the SDK
     * started and posts the request.
     */
    public final SdkStartCallback sessionCallback = new SdkStartCallback() {

        @Override
        public final void start() {
            if (FenreRiaInterstitialController.this.loading) {
                FenreRiaInterstitialController.this.cancelTimeout();
                FenreRiaInterstitialController.this.loadAd();
            }
        }
    };

    /**
     * Shows the loaded ad in InterstitialShowActivity, started from AdContext.currentActivity; its
     * receiver relays the activity's show events until the close. An ad that is missing or no
     * longer valid fails with 5002.
     */
    public final void showAd() {
        // The start time is taken before any check, so the 5002 failure is also logged with an
        // elapsed time.
        this.showStartTime = System.currentTimeMillis();
        VideoAdHolder ad = this.loadedAd;
        Activity activity = AdContext.currentActivity != null ? AdContext.currentActivity.get() : null;
        if (ad == null || !ad.isValid() || activity == null) {
            notifyShowFailed(AdError2.INVALID);
            return;
        }
        // Marking the holder as showing makes a later loadAd fail with 5009 instead of dropping
        // it.
        ad.showing = true;
        this.adSlot = new ShowEventReceiver(activity.getApplicationContext(), ad);
        this.adSlot.register();
        // The activity receives the ad as JSON and the video URL as separate extras.
        Intent intent = new Intent(activity, InterstitialShowActivity.class);
        intent.putExtra(InterstitialShowActivity.EXTRA_AD, ad.ad.toJson());
        intent.putExtra(InterstitialShowActivity.EXTRA_URL, ad.getVideoUrl());
        activity.startActivity(intent);
    }

    /**
     * Same reporting as notifyLoadFailed for display: the error goes to the adapter, and a failed
     * InterstitialShowEvent is logged with milliseconds since showAd.
     */
    public final void notifyShowFailed(AdError2 adError2) {
        if (this.mediationListener != null) {
            FenreRiaMediationAdapter.InterstitialListenerHolder adapterListener = this.mediationListener;
            Log.e("FenreRiaMaxAdapter", "onInterstitialAdDisplayFailed: " + adError2);
            adapterListener.a.onInterstitialAdDisplayFailed(new MaxAdapterError(adError2.code, adError2.message));
        }
        if (this.showStartTime > 0) {
            long elapsed = System.currentTimeMillis() - this.showStartTime;
            BaseEvent[] events = {new InterstitialShowEvent(this.adUnitId, new InterstitialShowEvent.ShowResult(adError2.code, elapsed, adError2.message, false))};
            StatsManager.saveToDiskLog(events);
        }
    }

    /**
     * True whenever an ad is held, whether it is loaded and waiting or on screen; the listeners'
     * guards rely on this wider meaning.
     */
    public final boolean isShowing() {
        return this.loadedAd != null;
    }
}
