/*
 * Bundles many unrelated single-method callbacks into one class: the constructor stores a target
 * object and a kind number, and each interface method casts target to the type its branch expects,
 * with kind choosing the branch where one method serves several uses. As Rx callbacks, accept and
 * apply write an HTTP response body to a file and decode that file, or time out an interstitial
 * load, and apply also posts a gzip-compressed JSON request over HTTP. Other methods forward
 * player events to listeners, log ad revenue to Firebase Analytics, record personalization
 * assignments, map FLAC times to sample indices, or count down a latch. A kind paired with a
 * target of the wrong type fails with ClassCastException at the cast.
 */
package app.dispatch;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.google.android.gms.common.util.BiConsumer;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.inmobi.media.cx;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import app.pelmevan.AdSdk;
import app.pelmevan.SdkContext;
import app.ads.FenreRiaInterstitialController;
import app.ads.FenreRiaManager;
import app.fenreria.AdError2;
import app.videoad.AdLoadListener;
import app.videoad.VideoAdLoader;
import ads.core.CustomTabsBrowser;
import ads.core.FileLoadTask;
import ads.core.ImageRequest;
import ads.core.HttpClient;
import ads.core.ResponseHandler;
import ads.core.StreamToFileWriter;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.fuseable.FuseToObservable;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.internal.operators.observable.ObservableEmpty;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleToObservable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

// Shared callback implementation; kind selects which behaviour applies to target.
public final class CallbackAdapter implements androidx.arch.core.util.Function, Consumer, io.reactivex.functions.Function, com.applovin.exoplayer2.l.p_2.a_2, com.applovin.exoplayer2.e.a_2.d_2, com.applovin.exoplayer2.c.i_2.a_2, j9.b_2.a_2, ListenerSet.Event, gd.b_2, xd.a_2.a_3, Continuation, BiConsumer, com.inmobi.media.y_2, MaxAdRevenueListener {

    /**
     * Selects the branch in each method that switches on it; every branch expects target to have
     * one specific type, and a value matching no explicit case falls to that method's default
     * branch.
     */
    public final int kind;
    /**
     * Set once in the constructor; every method reads it and casts it to the type its branch
     * needs.
     */
    public final Object target;

    public CallbackAdapter(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void a(gd.a_2 handler) {
        // The check on proxy.b and both calls run under the proxy's lock, so they happen as one
        // step relative to other code locking the same object. When proxy.b is a gd.c_2 the
        // handler is also added to proxy.c; in every case it is then passed to proxy.b.a.
        dd.a_2 proxy = (dd.a_2) this.target;
        synchronized(proxy) {
            if (proxy.b instanceof gd.c_2) {
                proxy.c.add(handler);
            }
            proxy.b.a(handler);
        }
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            // Kind 1 passes the throwable to the response handler's error path, with null as the
            // first argument.
            case 1:
                ((ResponseHandler) target).handleError(null, (Throwable) obj);
                break;
            case 2:
                SdkContext sdkContext = (SdkContext) target;
                Boolean bool = (Boolean) obj;
                Application application = sdkContext.application;
                // Kind 2 creates the shared CustomTabsBrowser only if none exists yet, so repeated
                // calls keep the first instance; the context is then marked initialized before the
                // SDK manager's init runs.
                if (CustomTabsBrowser.instance == null) {
                    CustomTabsBrowser.instance = new CustomTabsBrowser(application);
                }
                sdkContext.initialized = true;
                sdkContext.sdkManager.init();
                break;
            // Default kind: the value is a timer tick. It acts only while the controller is still
            // loading, and loading is cleared first, so a later tick, or one that arrives after
            // loading ended, does nothing.
            default:
                FenreRiaInterstitialController fenreRiaInterstitialController = (FenreRiaInterstitialController) target;
                Long tick = (Long) obj;
                if (fenreRiaInterstitialController.loading) {
                    fenreRiaInterstitialController.loading = false;
                    fenreRiaInterstitialController.timeoutTask = null;
                    int sdkState = AdSdk.initFlags;
                    // Stops listening for session events, then posts a message with what = 6
                    // carrying the listener to the ad unit's loader handler, so it is delivered on
                    // that handler's looper rather than on the calling thread.
                    AdSdk.InstanceHolder.instance.removeCallback(fenreRiaInterstitialController.sessionCallback);
                    FenreRiaManager fenreRiaManager = FenreRiaManager.InstanceHolder.instance;
                    String str = fenreRiaInterstitialController.adUnitId;
                    AdLoadListener adLoadListener = fenreRiaInterstitialController.loadListener;
                    VideoAdLoader loader = fenreRiaManager.dispatcher.getLoader(str);
                    if (adLoadListener != null) {
                        Message message = new Message();
                        message.what = 6;
                        message.obj = adLoadListener;
                        loader.handler.sendMessage(message);
                    }
                    // The timeout error reaches the controller only when no ad is showing.
                    if (fenreRiaInterstitialController.isShowing()) {
                        break;
                    } else {
                        fenreRiaInterstitialController.notifyLoadFailed(AdError2.TIMEOUT);
                        break;
                    }
                }
                break;
        }
    }

    @Override
    public final Object apply(Object obj) {
        try {
            switch (kind) {
                // Kind 3: target is a file path. A 200 response becomes an Observable that writes
                // the body stream to that path on the io scheduler; any other status yields an
                // empty Observable, so nothing is emitted and the chain just completes.
                case 3:
                    String str = (String) target;
                    HttpClient.HttpResponse response = (HttpClient.HttpResponse) obj;
                    int loaderCount = ImageRequest.count;
                    Observable result;
                    if (response.statusCode == 200) {
                        StreamToFileWriter writer = new StreamToFileWriter((InputStream) response.body, str);
                        Single source = new SingleCreate<>(writer).subscribeOn(Schedulers.io());
                        // A Single that can fuse to an Observable is converted directly; otherwise
                        // it is wrapped in SingleToObservable, which is what Single.toObservable
                        // does.
                        result = (Object) source instanceof FuseToObservable ? ((FuseToObservable) (Object) source).fuseToObservable() : new SingleToObservable<>(source);
                    } else {
                        result = ObservableEmpty.INSTANCE;
                    }
                    return result;

                // Kind 4 builds a FileLoadTask from the request's context and size bounds, wrapped
                // in ObservableCreate so the task runs only once something subscribes.
                case 4:
                    ImageRequest fileLoader = (ImageRequest) this.target;
                    File file = (File) obj;
                    Context context = fileLoader.context;
                    int maxWidth = fileLoader.maxWidth;
                    int maxHeight = fileLoader.maxHeight;
                    FileLoadTask task = new FileLoadTask(fileLoader, context, file, maxWidth, maxHeight);
                    return new ObservableCreate(task);

                // Default kind: sends the request body as a gzip-compressed JSON POST and reduces
                // the reply to a status code, an optional redirect URL and a long read from the
                // body.
                default:
                    y8.b_2 backend = (y8.b_2) target;
                    y8.b_2.a_2 request = (y8.b_2.a_2) obj;
                    backend.getClass();
                    URL url = request.a;
                    String tag = f9.a_2.c("CctTransportBackend");
                    if (Log.isLoggable(tag, 4)) {
                        Log.i(tag, String.format("Making request to: %s", url));
                    }
                    HttpURLConnection openConnection = (HttpURLConnection) request.a.openConnection();
                    // The connect timeout is fixed at 30 seconds, while the read timeout comes
                    // from the backend. Redirects are not followed automatically, so the 3xx cases
                    // below can return the Location themselves.
                    openConnection.setConnectTimeout(30000);
                    openConnection.setReadTimeout(backend.g);
                    openConnection.setDoOutput(true);
                    openConnection.setInstanceFollowRedirects(false);
                    openConnection.setRequestMethod("POST");
                    openConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", new Object[]{"3.1.7"}));
                    openConnection.setRequestProperty("Content-Encoding", "gzip");
                    openConnection.setRequestProperty("Content-Type", "application/json");
                    openConnection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.c;
                    // The API key header is sent only when the request carries a key.
                    if (apiKey != null) {
                        openConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    try {
                        // The nested try blocks close the gzip stream before the connection's
                        // output stream. Closing GZIPOutputStream writes the gzip trailer, so
                        // without that close the body would be incomplete. A failure during close
                        // is added as a suppressed exception to the original one.
                        OutputStream outputStream = openConnection.getOutputStream();
                        try {
                            GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream);
                            try {
                                backend.a.a(request.b, new BufferedWriter(new OutputStreamWriter(gZIPOutputStream)));
                            } catch (Throwable th6) {
                                try {
                                    gZIPOutputStream.close();
                                } catch (Throwable th7) {
                                    th6.addSuppressed(th7);
                                }
                                throw th6;
                            }
                            gZIPOutputStream.close();
                        } catch (Throwable th8) {
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (Throwable th9) {
                                    th8.addSuppressed(th9);
                                }
                            }
                            throw th8;
                        }
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (ConnectException | UnknownHostException e) {
                        f9.a_2.b("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new y8.b_2.b_3(500, (URL) null, 0);
                    } catch (rd.b_2 | IOException e) {
                        f9.a_2.b("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new y8.b_2.b_3(400, (URL) null, 0);
                    }
                    // The response code is read only after the request body has been fully written
                    // and closed.
                    int responseCode = openConnection.getResponseCode();
                    Integer valueOf = Integer.valueOf(responseCode);
                    String statusTag = f9.a_2.c("CctTransportBackend");
                    if (Log.isLoggable(statusTag, 4)) {
                        Log.i(statusTag, String.format("Status Code: %d", valueOf));
                    }
                    f9.a_2.a("CctTransportBackend", "Content-Type: %s", openConnection.getHeaderField("Content-Type"));
                    f9.a_2.a("CctTransportBackend", "Content-Encoding: %s", openConnection.getHeaderField("Content-Encoding"));
                    switch (responseCode) {
                        case 200:
                            InputStream inputStream = openConnection.getInputStream();
                            long j;
                            try {
                                // The reply is gunzipped only when the server labels it gzip. The
                                // a field of what z8.n_2.a parses from it becomes the result's
                                // long.
                                InputStream bodyStream = "gzip".equals(openConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
                                try {
                                    j = z8.n_2.a(new BufferedReader(new InputStreamReader(bodyStream))).a;
                                } catch (Throwable th2) {
                                    if (bodyStream != null) {
                                        try {
                                            bodyStream.close();
                                        } catch (Throwable th3) {
                                            th2.addSuppressed(th3);
                                        }
                                    }
                                    throw th2;
                                }
                                if (bodyStream != null) {
                                    bodyStream.close();
                                }
                            } catch (Throwable th4) {
                                if (inputStream != null) {
                                    try {
                                        inputStream.close();
                                    } catch (Throwable th5) {
                                        th4.addSuppressed(th5);
                                    }
                                }
                                throw th4;
                            }
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            return new y8.b_2.b_3(responseCode, (URL) null, j);

                        // For 301, 302 and 307 the Location header is returned as a URL. new URL
                        // throws MalformedURLException on a missing or malformed header, and that
                        // exception is rethrown through sneakyThrow below.
                        case 301:
                        case 302:
                        case 307:
                            String headerField = openConnection.getHeaderField("Location");
                            return new y8.b_2.b_3(responseCode, new URL(headerField), 0);
                    }
                    // Any other status, such as 404 or 503, returns with no redirect and a zero
                    // value.
                    return new y8.b_2.b_3(responseCode, (URL) null, 0);
            }
        } catch (Throwable thrown) {
            // Checked exceptions from the I/O above leave without a throws clause, because apply
            // cannot declare them.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void b(xd.b_2 provider) {
        // Logs at debug level only when the tag allows it, then stores provider.get(), cast to
        // ed.a_2, through proxy.b.set.
        ed.c_2 proxy = (ed.c_2) this.target;
        proxy.getClass();
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        proxy.b.set((ed.a_2) provider.get());
    }

    @Override
    public final Object execute() {
        // Kind 10 returns target's E() result. Any other kind calls worker.c.b with 1 for each
        // context from worker.b.J() and returns null.
        switch (this.kind) {
            case 10:
                return ((i9.d_2) target).E();
            default:
                h9.j_2 worker = (h9.j_2) target;
                for (a9.r_2 transportContext : worker.b.J()) {
                    worker.c.b(transportContext, 1);
                }
                return null;
        }
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            // Cases 13 to 15 pass the value held in target to the listener given as obj.
            case 6:
                // Kind 6 hands both the target and the listener to a static helper.
                com.applovin.exoplayer2.a.a_2.c0((com.applovin.exoplayer2.a.b_2.a_2) this.target, (com.applovin.exoplayer2.a.b_2) obj);
                break;
            case 13:
                MediaMetadata metadata = (MediaMetadata) this.target;
                ((Player.Listener) obj).onMediaMetadataChanged(metadata);
                break;
            case 14:
                DeviceInfo deviceInfo = (DeviceInfo) this.target;
                ((Player.Listener) obj).onDeviceInfoChanged(deviceInfo);
                break;
            case 15:
                VideoSize videoSize = (VideoSize) this.target;
                ((Player.Listener) obj).onVideoSizeChanged(videoSize);
                break;
            // Default kind: target is the event time passed to the listener's onDrmKeysLoaded.
            default:
                ((AnalyticsListener) obj).onDrmKeysLoaded((AnalyticsListener.EventTime) this.target);
                break;
        }
    }

    @Override
    public final void onAdRevenuePaid(MaxAd maxAd) {
        // Both branches log the same ad_impression_abi event with the network, format label, ad
        // unit id and revenue as value, with currency fixed to USD. They differ only in where the
        // Context comes from, and each throws from the null check before building anything if
        // target is null.
        switch (this.kind) {
            // Kind 24 takes the Context from an Activity target.
            case 24:
                Activity activity = (Activity) this.target;
                Intrinsics.checkNotNullParameter(activity, "$activity");
                double revenue = maxAd.getRevenue();
                FirebaseAnalytics instance = FirebaseAnalytics.getInstance(activity);
                Intrinsics.checkNotNullExpressionValue(instance, "getInstance(activity)");
                Bundle bundle = new Bundle();
                bundle.putString("ad_platform", "appLovin");
                bundle.putString("ad_source", maxAd.getNetworkName());
                bundle.putString("ad_format", maxAd.getFormat().getLabel());
                bundle.putString("ad_unit_name", maxAd.getAdUnitId());
                bundle.putDouble("value", revenue);
                bundle.putString("currency", "USD");
                instance.a(bundle, "ad_impression_abi");
                break;
            // Default kind takes the Context from the layout's getContext().
            default:
                ConstraintLayout constraintLayout = (ConstraintLayout) this.target;
                Intrinsics.checkNotNullParameter(constraintLayout, "$this_initNativeAds");
                double revenue2 = maxAd.getRevenue();
                FirebaseAnalytics instance2 = FirebaseAnalytics.getInstance(constraintLayout.getContext());
                Intrinsics.checkNotNullExpressionValue(instance2, "getInstance(this.context)");
                Bundle h = new Bundle();
                h.putString("ad_platform", "appLovin");
                h.putString("ad_source", maxAd.getNetworkName());
                h.putString("ad_format", maxAd.getFormat().getLabel());
                h.putString("ad_unit_name", maxAd.getAdUnitId());
                h.putDouble("value", revenue2);
                h.putString("currency", "USD");
                instance2.a(h, "ad_impression_abi");
                break;
        }
    }

    @Override
    public final Object then(Task task) {
        // Releases one waiter on the latch when the task completes, whether it succeeded or
        // failed, because the task's result is never read.
        CountDownLatch countDownLatch = (CountDownLatch) target;
        ExecutorService executorService = hd.j0_2.a;
        countDownLatch.countDown();
        return null;
    }

    @Override
    public final long timeUsToTargetTime(long j) {
        switch (kind) {
            // Kind 7 delegates to the target's own time mapping.
            case 7:
                return ((com.applovin.exoplayer2.e.p_2) target).a(j);
            default:
                FlacStreamMetadata streamMetadata = (FlacStreamMetadata) target;
                // j is scaled by sampleRate per million and clamped to 0 through totalSamples - 1.
                // For example, sampleRate = 44100 and j = 500000 gives 500000 * 44100 / 1000000 =
                // 22050. The product j * sampleRate must fit in a long.
                return Util.constrainValue((j * ((long) streamMetadata.sampleRate)) / 1000000, 0, streamMetadata.totalSamples - 1);
        }
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // Records a personalization assignment for config key str. It returns early, logging
        // nothing, if there is no connector, if either JSON object in the container is empty, if
        // the key has no entry, or if that entry's choiceId is empty.
        fe.f_2 personalization = (fe.f_2) this.target;
        String str = (String) obj;
        fe.b_2 container = (fe.b_2) obj2;
        ad.a_2 connector = personalization.a.get();
        if (connector == null) {
            return;
        }
        JSONObject jSONObject = container.c;
        if (jSONObject.length() < 1) {
            return;
        }
        JSONObject configs = container.b;
        if (configs.length() < 1) {
            return;
        }
        JSONObject optJSONObject = jSONObject.optJSONObject(str);
        if (optJSONObject == null) {
            return;
        }
        String optString = optJSONObject.optString("choiceId");
        if (optString.isEmpty()) {
            return;
        }
        // The last choiceId for each key is kept under the map's lock, so a repeated assignment is
        // logged only once. For example, two calls with key k and choice c1 log once, and a later
        // call with c2 logs again.
        synchronized (personalization.b) {
            if (optString.equals(personalization.b.get(str))) {
                return;
            }
            personalization.b.put(str, optString);
        }
        // Two events are sent: first the full assignment details, then one carrying only the
        // choice id. armIndex defaults to -1 when the entry lacks it.
        Bundle h = new Bundle();
        h.putString("arm_key", str);
        h.putString("arm_value", configs.optString(str));
        h.putString("personalization_id", optJSONObject.optString("personalizationId"));
        h.putInt("arm_index", optJSONObject.optInt("armIndex", -1));
        h.putString("group", optJSONObject.optString("group"));
        connector.a("fp", "personalization_assignment", h);
        Bundle bundle = new Bundle();
        bundle.putString("_fpid", optString);
        connector.a("fp", "_fpc", bundle);
    }

    @Override
    public final void finish() {
        cx.a((cx) this.target);
    }

    @Override
    public final void releaseOutputBuffer(com.applovin.exoplayer2.c.i_2 outputBuffer) {
        // Hands the buffer back to the target through a static helper; the buffer must be a
        // com.applovin.exoplayer2.i.k_2 or the cast fails.
        com.applovin.exoplayer2.i.c_2.a((com.applovin.exoplayer2.i.c_2) this.target, (com.applovin.exoplayer2.i.k_2) outputBuffer);
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
