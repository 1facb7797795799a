/*
 * Implements AdLoader with three network calls, each returning an AdTaskHandle that cancels the
 * underlying InitRequest. preload posts to the advert/preload API URL, optionally with a numeric
 * wid, and parses the body into a PreloadResponse. loadFromNetwork and loadFromCache both call
 * HttpClient.loadAd with the unit id and differ only in the listener adapter they pass in. Both
 * route the loaded ad through AdLoadCallbackWrapper, which holds back VAST video payloads until a
 * per-URL parse task kept in the ConfigHolder cache has finished; the parse runs on the io
 * scheduler and reports on the Android main thread.
 */
package app.fenreria;

import android.text.TextUtils;

import ads.core.ConfigHolder;
import ads.core.GsonParser;
import ads.core.HttpClient;
import ads.core.InitRequest;
import ads.core.InitRequestBuilder;
import ads.core.PreloadResponse;
import ads.core.ResultCallback;
import ads.core.VastErrorHandler;
import ads.core.VastModelHolder;
import ads.core.VastParser;
import ads.core.VastResultHandler;
import app.pelmevan.AdSdk;
import app.videoad.AdLoader;
import app.videoad.CacheLoadCallback;
import app.videoad.Cancelable;
import app.videoad.NetworkLoadCallback;
import app.videoad.PreloadCallback;
import com.fenreria.sdk.RewardedVideoAdObject;
import com.fenreria.sdk.AdData;
import com.fenreria.sdk.RewardedVideo1AdObject;
import com.fenreria.sdk.AdObject;
import com.fenreria.sdk.FlowVastVideoAdObject;
import com.fenreria.sdk.RewardedVideo201AdObject;
import com.fenreria.sdk.model.AdPayload;
import com.fenreria.sdk.RewardedVideo3AdObject;
import com.fenreria.sdk.RewardedVideo4AdObject;
import com.fenreria.sdk.RewardedVideo2AdObject;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.schedulers.Schedulers;

public final class AdLoaderFactory implements AdLoader
{
    @Override
    public final Cancelable preload(String adUnit, final PreloadCallback listener)
    {
        final AdRequestCallback preloadWrapper = new AdRequestCallback(listener);
        final InitRequestBuilder builder = new InitRequestBuilder(AdSdk.apiUrl("advert/preload"));
        // The wid parameter is added only when adUnit is non-empty and parses as an int: "42"
        // sends 42, while "abc" throws NumberFormatException, which is swallowed so the request
        // goes out without wid.
        if (!TextUtils.isEmpty(adUnit))
        {
            try
            {
                int num = Integer.parseInt(adUnit);
                builder.addParam(num, "wid");
            }
            catch (Exception ignored)
            {
            }
        }
        // The response body is parsed with Gson into PreloadResponse and handed to preloadWrapper,
        // which was built around the caller's listener.
        final InitRequest pendingTask = HttpClient.request(builder.url, builder.build(),
                new GsonParser<>(PreloadResponse.class), preloadWrapper);
        return new AdTaskHandle(pendingTask);
    }

    @Override
    public final Cancelable loadFromNetwork(String unitId, final NetworkLoadCallback listener)
    {
        RewardedVideoAdFetcherCallback resultCallback = new RewardedVideoAdFetcherCallback(listener);

        // Wrapping the adapter here lets VAST payloads be parsed before the network listener sees
        // the ad; errors pass straight through.
        final AdLoadCallbackWrapper callback = new AdLoadCallbackWrapper(resultCallback);

        final InitRequest pendingTask = HttpClient.loadAd(unitId, callback);
        return new AdTaskHandle(pendingTask);
    }

    @Override
    public final Cancelable loadFromCache(String unitId, final CacheLoadCallback listener)
    {
        // Same request as loadFromNetwork; only the adapter that receives the ad differs.
        RewardedVideoAdFetchObserver resultCallback = new RewardedVideoAdFetchObserver(listener);

        final AdLoadCallbackWrapper callback = new AdLoadCallbackWrapper(resultCallback);

        final InitRequest pendingTask = HttpClient.loadAd(unitId, callback);
        return new AdTaskHandle(pendingTask);
    }

    /**
     * Passes a loaded ad straight on unless its payload is a FlowVastVideoAdObject with a media URL. In that case it
     * first runs the VAST parse, shared per URL.
     */
    public static final class AdLoadCallbackWrapper implements ResultCallback
    {
        /**
         * Receives the ad either at once or, for VAST payloads with a URL, after the shared parse
         * task calls back.
         */
        public final ResultCallback<AdData> listener;

        public AdLoadCallbackWrapper(ResultCallback<AdData> callback)
        {
            this.listener = callback;
        }

        @Override
        public final void onSuccess(Object result)
        {
            final AdData ad = (AdData) result;
            // A null result skips the VAST branch and is passed on as null at the end of the
            // method.
            if (ad != null)
            {
                final AdObject payload = ad.creative;
                if (payload instanceof FlowVastVideoAdObject)
                {
                    final FlowVastVideoAdObject vasdPayload = (FlowVastVideoAdObject) payload;
                    final com.fenreria.sdk.asset.VastTag vast = vasdPayload.getVast();
                    // No VAST tag, or a tag without a media URL, means there is nothing to parse,
                    // so the ad is delivered unchanged.
                    if (vast == null || vast.a() == null)
                    {
                        listener.onSuccess(ad);
                        return;
                    }
                    // This handler is what the shared task later calls back; it carries this
                    // wrapper, the payload and the ad.
                    final AdResponseHandler callback = new AdResponseHandler(this, vasdPayload, ad);
                    if (ConfigHolder.instance == null)
                    {
                        // Double-checked creation: the second null test inside the class lock
                        // stops two threads that both saw null from each creating a ConfigHolder.
                        synchronized (ConfigHolder.class)
                        {
                            if (ConfigHolder.instance == null)
                            {
                                ConfigHolder.instance = new ConfigHolder();
                            }
                        }
                    }
                    ConfigHolder manager = ConfigHolder.instance;

                    // One task per media URL: later callers join it, a finished task answers at once.
                    String url = vast.a();
                    int connectTimeout = manager.width;
                    int readTimeout = manager.height;
                    VastModelHolder task;
                    // A URL that is absent, or mapped to null, gets a new task stored under it, so
                    // a second ad with the same URL reuses the first one's task.
                    if (manager.cache.containsKey(url))
                    {
                        task = (VastModelHolder) manager.cache.get(url);
                    }
                    else
                    {
                        task = null;
                    }
                    if (task == null)
                    {
                        task = new VastModelHolder(url, connectTimeout, readTimeout);
                        manager.cache.put(url, task);
                    }
                    // The callback is queued before the checks below, so it is answered whether
                    // the model is ready, a parse is running or a new parse starts.
                    task.pendingCallbacks.add(callback);
                    if (task.model != null)
                    {
                        task.notifyCallbacks();
                        return;
                    }
                    Disposable running = task.listener;
                    // A parse is already running when the task's disposable is set and not
                    // disposed; it will answer the queued callback, so no second parse starts.
                    if (running != null && !running.isDisposed())
                    {
                        return;
                    }
                    System.currentTimeMillis();
                    VastParser parser = new VastParser(task);
                    // Parsing runs on the io scheduler and results arrive on the main thread;
                    // VastResultHandler and VastErrorHandler both act on the same task, and
                    // completion and subscription are no-ops.
                    Observable source = Observable.create(parser).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                    VastResultHandler onResult = new VastResultHandler(task);
                    VastErrorHandler onError = new VastErrorHandler(task);
                    Action onComplete = Functions.EMPTY_ACTION;
                    LambdaObserver observer = new LambdaObserver<>(onResult, onError, onComplete, Functions.emptyConsumer());
                    source.subscribe(observer);
                    // Storing the observer here is what the running-parse check above reads on the
                    // next call for this URL.
                    task.listener = observer;
                    return;
                }
            }

            listener.onSuccess(ad);
        }

        @Override
        public final void onError(int code, String message, String type)
        {
            // Load errors bypass VAST handling and go to the listener with code, message and type
            // unchanged.
            this.listener.onError(code, message, type);
        }
    }

    public static final class AdTaskHandle implements Cancelable
    {
        public final InitRequest pendingTask;

        public AdTaskHandle(InitRequest request)
        {
            this.pendingTask = request;
        }

        /**
         * Cancels through the request's disposable, which must be a Disposable.
         */
        @Override
        public final void cancel()
        {
            ((Disposable) this.pendingTask.disposable).dispose();
        }
    }

    /**
     * Maps each known payload type to its AdPayload. Any type not listed, including null, gives
     * null.
     */
    public static AdPayload extractPayload(AdObject vasdPayload)
    {
        // Types are tested in the order listed and the first match wins.
        if (vasdPayload instanceof RewardedVideo201AdObject)
        {
            return ((RewardedVideo201AdObject) vasdPayload).getVideo();
        }
        else if (vasdPayload instanceof RewardedVideoAdObject)
        {
            return ((RewardedVideoAdObject) vasdPayload).getVideo();
        }
        else if (vasdPayload instanceof RewardedVideo2AdObject)
        {
            return ((RewardedVideo2AdObject) vasdPayload).getVideo();
        }
        else if (vasdPayload instanceof RewardedVideo3AdObject)
        {
            return ((RewardedVideo3AdObject) vasdPayload).getVideo();
        }
        else if (vasdPayload instanceof RewardedVideo4AdObject)
        {
            return ((RewardedVideo4AdObject) vasdPayload).getVideo();
        }
        else if (vasdPayload instanceof RewardedVideo1AdObject)
        {
            return ((RewardedVideo1AdObject) vasdPayload).getVideo();
        }
        else if (vasdPayload instanceof FlowVastVideoAdObject)
        {
            return ((FlowVastVideoAdObject) vasdPayload).video;
        }
        return null;
    }
}
