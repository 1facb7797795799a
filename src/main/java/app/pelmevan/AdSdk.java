/*
 * Holds the single ad SDK instance and starts it up. initialize hooks an ActivityTracker into the
 * application and adds the SDK's foreground listeners to it. It then builds the SdkContext, with
 * an SdkStartTask as its start callback, and sets up the stats and tracker services. Work that
 * needs a started SDK goes through runOrQueue, which runs it at once once started is set and
 * otherwise keeps it in pendingCallbacks. apiUrl reads the stored application, so it needs
 * initialize to have run first.
 */
package app.pelmevan;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.fenreria.mediation.max.FenreRiaMediationAdapter;
import com.zensarex.memeairhorn.R;

import java.util.LinkedList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

import ads.core.StatsManager;
import app.device.DeviceInfoSource;
import app.dispatch.CallbackAdapter;

public final class AdSdk {
    /**
     * Set to 0 in the static block; being static final, it never changes.
     */
    public static final int initFlags;
    public final SdkListener listener;
    /**
     * User id waiting to be applied; initialize and SdkStartTask.start pass it to SdkUtils.setUid
     * when non-empty and then clear it, so each value is applied once.
     */
    public String userId;
    public ActivityTracker lifecycleTracker;
    public Application application;
    public SdkContext initializer;
    public String pendingSetting;
    /**
     * Set by SdkStartTask.start; until then runOrQueue queues callbacks and retryInit may schedule
     * another init attempt.
     */
    public boolean started;
    /**
     * The callback handed to initialize; runOrQueue forgets it once that same object is run or
     * queued.
     */
    public SdkStartCallback pendingCallback;
    /**
     * Callbacks that came before the SDK started, in arrival order; removeCallback drops one by
     * equals.
     */
    public final LinkedList<SdkStartCallback> pendingCallbacks;

    public AdSdk() {
        this.pendingCallbacks = new LinkedList<SdkStartCallback>();
        this.listener = new SdkListener();
    }

    public final void initialize(final Application application, final AppConfig appConfig, final FenreRiaMediationAdapter.InitListener pendingCallback) {
        this.application = application;
        this.pendingCallback = pendingCallback;
        // A user id set before initialize is applied now, then cleared so SdkStartTask does not
        // apply it a second time.
        if (!TextUtils.isEmpty(this.userId)) {
            SdkUtils.setUid(application, this.userId);
            this.userId = null;
        }
        // The tracker is stored before anything reads lifecycleTracker; TrackerReporter's
        // constructor and SdkInitializer's connectivity receiver both look it up through the
        // singleton.
        application.registerActivityLifecycleCallbacks(this.lifecycleTracker = new ActivityTracker(application));
        final ActivityTracker tracker = this.lifecycleTracker;
        final SdkListener sdkListener = this.listener;
        tracker.listeners.add(sdkListener);
        final SdkContext sdkContext = new SdkContext(application, appConfig, new SdkStartTask(this, application));
        this.initializer = sdkContext;
        final ActivityTracker currentTracker = this.lifecycleTracker;
        final SdkConfig conf = SdkConfig.Holder.INSTANCE;
        // The shared config gets this version and an os string such as android_13, built from
        // Build.VERSION.RELEASE.
        conf.sdkVersion = "0.21.0";
        conf.os = new StringBuilder("android_").append(Build.VERSION.RELEASE).toString();
        final Context applicationContext = application.getApplicationContext();
        final DeviceInfoSource deviceInfoSource = new DeviceInfoSource(applicationContext, 0);
        // Device info is gathered on an io thread and handed to the SdkContext on the main thread.
        new ObservableCreate<>(deviceInfoSource).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CallbackAdapter(sdkContext, 2));
        final SignedUrlBuilder statsDelegate = new SignedUrlBuilder(sdkContext);
        // StatsManager is created only once; a second initialize keeps the first instance and its
        // delegate.
        if (StatsManager.instance == null) {
            StatsManager.instance = new StatsManager(application, statsDelegate);
        }
        final ForegroundListenerImpl foregroundListener = new ForegroundListenerImpl(sdkContext);
        currentTracker.listeners.add(foregroundListener);
        // Built once the lifecycle tracker exists: it resends the trackers that failed in an
        // earlier run, and again each time the app comes to the foreground.
        TrackerReporter.getInstance();
    }

    /**
     * The URL of path on the SDK's server, whose base is the fenreria_api_base_url setting.
     */
    public static String apiUrl(final String path) {
        return InstanceHolder.instance.application.getString(R.string.fenreria_api_base_url) + path;
    }

    /**
     * The started flag read here is the singleton's, so the run-or-queue choice always follows the
     * shared instance.
     */
    public final void runOrQueue(final SdkStartCallback sdkStartCallback) {
        if (sdkStartCallback == this.pendingCallback) {
            this.pendingCallback = null;
        }
        if (InstanceHolder.instance.started) {
            sdkStartCallback.start();
        }
        else {
            this.pendingCallbacks.add(sdkStartCallback);
        }
    }

    /**
     * Posts one more attempt 200 ms later on the main looper, only when not started, the
     * SdkContext reports initialized, and its SdkInitializer has no result, no request in flight
     * and no retry timer. RetryInitTask checks again under a lock, since any of these can change
     * during the delay.
     */
    public final void retryInit() {
        if (!this.started) {
            final SdkContext sdkContext = this.initializer;
            if (sdkContext != null && sdkContext.initialized) {
                final SdkInitializer initializer = sdkContext.sdkManager;
                if (initializer.initResult == null && initializer.pendingRequest == null && initializer.retryTask == null) {
                    new Handler(Looper.getMainLooper()).postDelayed(new RetryInitTask(initializer), 200L);
                }
            }
        }
    }

    @Nullable
    public final Context getAppContext() {
        // Null before initialize has stored the application.
        final Context context = this.application;
        if (context != null) {
            return context.getApplicationContext();
        }
        return null;
    }

    public final void removeCallback(final SdkStartCallback sdkStartCallback) {
        this.pendingCallbacks.remove(sdkStartCallback);
    }

    static {
        // Reading these static fields makes the JVM initialize CustomHostResolver and its Holder
        // when AdSdk is first initialized; the values read are not kept.
        initFlags = 0;
        final HostMap defaultProvider = CustomHostResolver.hosts;
        final CustomHostResolver resolver = CustomHostResolver.Holder.INSTANCE;
    }

    /**
     * Lazy holder: the JVM builds the single AdSdk once, when InstanceHolder is first touched.
     */
    public static final class InstanceHolder {
        public static final AdSdk instance;

        static {
            instance = new AdSdk();
        }
    }

}
