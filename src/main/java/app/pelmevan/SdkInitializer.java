/*
 * Runs the server init request with retries. init builds the parameters, sends them and keeps
 * pendingRequest set until ResultCallback answers. On failure, retryCount grows and scheduleRetry
 * waits a quadratically growing delay before calling init again. A connectivity receiver is also
 * registered, so a returning network restarts from a zero delay. On success, the AdConfig is kept
 * in initResult, copied into SdkConfig and logged, and the host's callback is started. The
 * object's own monitor guards the start of a new attempt, while lock guards receiver registration.
 */
package app.pelmevan;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import ads.core.AdConfig;
import ads.core.BaseEvent;
import ads.core.CallbackDispatcher;
import ads.core.GsonParser;
import ads.core.InitRequest;
import ads.core.InitRequestBuilder;
import ads.core.InitResultEvent;
import ads.core.LoadResultHandler;
import ads.core.ResponseHandler;
import ads.core.ResultCallback;
import ads.core.StatsManager;
import app.dispatch.CallbackAdapter;
import app.dispatch.MultiArgCallback;
import app.logging.Log2;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleObserveOn;
import io.reactivex.schedulers.Schedulers;

public final class SdkInitializer {
    public final Context context;
    public final AppConfig config;
    public final InitHost host;
    /**
     * Timer for the next delayed init; disposed on success and whenever scheduleRetry replaces it.
     */
    public Disposable retryTask;
    /**
     * Failed attempts since the last success or reset; it sets the backoff delay.
     */
    public int retryCount = 0;
    /**
     * Non-null while a request is in flight; init returns early while it is set, and both callback
     * paths clear it.
     */
    public InitRequest pendingRequest;

    // Restarts initialization when connectivity returns and no attempt is running or scheduled.
    public final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                ConnectivityManager connectivityManager;
                NetworkInfo activeNetworkInfo;
                boolean hasNetwork;
                // Network counts as present only if the ConnectivityManager has an active network
                // that is both available and connected.
                if (context != null
                        && (connectivityManager = (ConnectivityManager) context.getSystemService("connectivity")) != null
                        && (activeNetworkInfo = connectivityManager.getActiveNetworkInfo()) != null
                        && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected()) {
                    hasNetwork = true;
                } else {
                    hasNetwork = false;
                }
                if (hasNetwork) {
                    int flags = AdSdk.initFlags;
                    ActivityTracker tracker = AdSdk.InstanceHolder.instance.lifecycleTracker;
                    // With no started activity, this broadcast starts nothing; only a later
                    // connectivity change can.
                    if (tracker != null && tracker.startedActivities.size() > 0) {
                        SdkInitializer initializer = SdkInitializer.this;
                        // Checked once without the lock and again under the initializer's monitor,
                        // which RetryInitTask also holds. With a zero delay, init sets
                        // pendingRequest inside the lock, so the second caller sees it and stops.
                        if (initializer.initResult == null && initializer.pendingRequest == null) {
                            synchronized (initializer) {
                                if (initializer.initResult == null && initializer.pendingRequest == null) {
                                    Disposable task = initializer.retryTask;
                                    if (task == null) {
                                        // Resetting to 0 makes scheduleRetry compute a zero delay
                                        // and call init straight away.
                                        initializer.retryCount = 0;
                                        if (task != null) {
                                            task.dispose();
                                            initializer.retryTask = null;
                                        }
                                        initializer.scheduleRetry();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    };
    /**
     * Set under lock the first time an error registers the receiver, so a later error does not
     * register it again.
     */
    public boolean receiverRegistered = false;
    public final Object lock = new Object();
    /**
     * Server config from the last successful init; a non-null value stops the receiver,
     * RetryInitTask and AdSdk.retryInit from starting new attempts.
     */
    public AdConfig initResult;

    public SdkInitializer(Context context, AppConfig config, InitHost host) {
        this.context = context;
        this.config = config;
        this.host = host;
    }

    public final void scheduleRetry() {
        // An earlier timer is disposed first, so at most one delayed init is pending.
        Disposable task = this.retryTask;
        if (task != null) {
            task.dispose();
        }
        // Delay grows quadratically with the number of failed attempts: 0s, 10s, 40s, 90s, ...
        int delay = (int) Math.pow(retryCount, 2.0) * 10;
        // A zero delay, as when retryCount is 0, runs init on the calling thread; otherwise the
        // timer calls init on RxJava's computation scheduler.
        if (delay > 0) {
            this.retryTask = Observable.timer(delay, TimeUnit.SECONDS).subscribe(tick -> init());
        } else {
            init();
        }
    }

    public final void init() {
        // One request at a time; a call while one is in flight does nothing, and that request's
        // callback decides what happens next.
        if (pendingRequest != null) {
            return;
        }
        AppConfig appConfig = config;
        String appKey = appConfig.appKey;
        String extraKey = appConfig.extraKey;
        String deviceId = SdkConfig.Holder.INSTANCE.deviceId;
        ResultCallback callback = new ResultCallback() {
            @Override
            public final void onError(int status, String error, String message) {
                Log2.log("AdSample", "init failed: " + status + ", " + message);
                SdkInitializer initializer = SdkInitializer.this;
                initializer.pendingRequest = null;
                initializer.retryCount++;
                initializer.scheduleRetry();
                SdkInitializer owner = SdkInitializer.this;
                synchronized (owner.lock) {
                    if (!owner.receiverRegistered) {
                        owner.receiverRegistered = true;
                        IntentFilter filter = new IntentFilter();
                        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                        owner.context.registerReceiver(owner.connectivityReceiver, filter);
                    }
                }
                StatsManager.saveToDiskLog(new BaseEvent[]{new InitResultEvent(error, status, message, false)});
            }

            @Override
            public final void onSuccess(Object o) {
                AdConfig adConfig = (AdConfig) o;
                SdkInitializer initializer = SdkInitializer.this;
                initializer.pendingRequest = null;
                initializer.initResult = adConfig;
                initializer.retryCount = 0;
                Disposable task = initializer.retryTask;
                if (task != null) {
                    task.dispose();
                    initializer.retryTask = null;
                }
                SdkInitializer owner = SdkInitializer.this;
                synchronized (owner.lock) {
                    // Unregisters only if a failure registered the receiver; Android throws
                    // IllegalArgumentException when unregistering a receiver that was never
                    // registered.
                    if (owner.receiverRegistered) {
                        owner.context.unregisterReceiver(owner.connectivityReceiver);
                    }
                }
                // The user id returned by the server is stored before the host's callback runs.
                SdkUtils.setUid(SdkInitializer.this.context, adConfig.getUserId());
                // The AdConfig values go into SdkConfig fields under other names, for example
                // getApiHost into userAgent; code reading SdkConfig sees them there.
                SdkConfig adConf = SdkConfig.Holder.INSTANCE;
                adConf.publisherId = adConfig.getPublisherFlag();
                adConf.width = adConfig.getInterstitialSkipTime();
                adConf.height = adConfig.getAdExpireTime();
                adConf.adSettings = adConfig.getStyleWids();
                adConf.adInfo = adConfig.getFeatureConfig();
                adConf.userAgent = adConfig.getApiHost();
                SdkContext sdkContext = (SdkContext) SdkInitializer.this.host;
                Application application = sdkContext.application;
                // The summary lists only the unit groups the server returned; a null array leaves
                // its line out.
                StringBuilder builder = new StringBuilder("[AdSample SDK]" + "\n"
                        + "========== INITIALIZATION SUCCESS ==========" + "\n" + "======User Info======");
                builder.append("\n");
                builder.append("UserId: ");
                builder.append(SdkUtils.getUid(application));
                builder.append("\n");
                builder.append("======Unit Info======");
                AdConfig.StyleWids wids = adConf.adSettings;
                if (wids != null) {
                    if (wids.getFloatIconWids() != null) {
                        builder.append("\n");
                        builder.append("Interactives: ");
                        builder.append(Arrays.toString(adConf.adSettings.getFloatIconWids()));
                    }
                    if (adConf.adSettings.getPopupBannerWids() != null) {
                        builder.append("\n");
                        builder.append("PopupBanners: ");
                        builder.append(Arrays.toString(adConf.adSettings.getPopupBannerWids()));
                    }
                    if (adConf.adSettings.getLandingPageWids() != null) {
                        builder.append("\n");
                        builder.append("LandingPages: ");
                        builder.append(Arrays.toString(adConf.adSettings.getLandingPageWids()));
                    }
                    if (adConf.adSettings.getRewardedVideoWids() != null) {
                        builder.append("\n");
                        builder.append("Rewards: ");
                        builder.append(Arrays.toString(adConf.adSettings.getRewardedVideoWids()));
                    }
                    if (adConf.adSettings.getInterstitialWids() != null) {
                        builder.append("\n");
                        builder.append("Interstitials: ");
                        builder.append(Arrays.toString(adConf.adSettings.getInterstitialWids()));
                    }
                    if (adConf.adSettings.getNativeWids() != null) {
                        builder.append("\n");
                        builder.append("Natives: ");
                        builder.append(Arrays.toString(adConf.adSettings.getNativeWids()));
                    }
                    if (adConf.adSettings.getBannerWids() != null) {
                        builder.append("\n");
                        builder.append("Banners: ");
                        builder.append(Arrays.toString(adConf.adSettings.getBannerWids()));
                    }
                    if (adConf.adSettings.getMrecWids() != null) {
                        builder.append("\n");
                        builder.append("MRECs: ");
                        builder.append(Arrays.toString(adConf.adSettings.getMrecWids()));
                    }
                    if (adConf.adSettings.getSplashWids() != null) {
                        builder.append("\n");
                        builder.append("Splashs: ");
                        builder.append(Arrays.toString(adConf.adSettings.getSplashWids()));
                    }
                }
                Log.i("AdSample", builder.toString());
                // The host's callback runs only after SdkConfig is filled, so whatever it starts
                // sees the server values.
                sdkContext.callback.start();
                StatsManager.saveToDiskLog(new BaseEvent[]{new InitResultEvent(null, 0, null, true)});
            }
        };
        // addParam takes the value first, then the name; the same device id is sent as both
        // deviceId and advertiserId.
        InitRequestBuilder requestBuilder = new InitRequestBuilder(AdSdk.apiUrl("api/ig/sdk/init"));
        requestBuilder.addParam(appKey, "appKey");
        // The nonce and timestamp are new on every call, so each retry sends different values.
        requestBuilder.addParam(util.FileUtils.randomNonce(), "nonce");
        requestBuilder.addParam(System.currentTimeMillis(), "timestamp");
        requestBuilder.addParam(deviceId, "deviceId");
        requestBuilder.addParam("2.1", "sdkVersion");
        requestBuilder.addParam(deviceId, "advertiserId");
        requestBuilder.addParam("android_" + Build.VERSION.RELEASE, "os");
        requestBuilder.addParam(Locale.getDefault().getLanguage(), "language");
        String url = requestBuilder.url;
        HashMap params = requestBuilder.build();
        GsonParser parser = new GsonParser<>(AdConfig.class);
        ResponseHandler handler = new ResponseHandler<>(parser, callback);
        // The params step runs on Schedulers.computation(), the request on Schedulers.io(), and
        // the observer is called through mainThread.
        CallbackDispatcher paramsTask = new CallbackDispatcher(0, params, extraKey);
        Single paramsSingle = new SingleCreate<>(paramsTask).subscribeOn(Schedulers.computation());
        MultiArgCallback requestTask = new MultiArgCallback(1, url, params);
        Single requestSingle = new SingleFlatMap<>(paramsSingle, requestTask).subscribeOn(Schedulers.io());
        Scheduler mainThread = AndroidSchedulers.mainThread();
        Single observed = new SingleObserveOn<>(requestSingle, mainThread);
        LoadResultHandler successHandler = new LoadResultHandler(handler);
        CallbackAdapter errorHandler = new CallbackAdapter(handler, 1);
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(successHandler, errorHandler);
        // Marked pending before the request starts, so a fast answer clears the mark it finds.
        pendingRequest = new InitRequest(observer);
        observed.subscribe(observer);
    }

    /**
     * Has no methods; onSuccess casts the host to SdkContext, so any other implementation fails
     * there with ClassCastException.
     */
    public interface InitHost {
    }

}
