package app.fenreria;

import android.text.TextUtils;

import ads.core.ConfigHolder;
import ads.core.GsonParser;
import adcore.HttpClient;
import ads.core.InitRequest;
import ads.core.InitRequestBuilder;
import adcore.PreloadResponse;
import ads.core.ResultCallback;
import ads.core.VastErrorHandler;
import ads.core.VastModelHolder;
import ads.core.VastParser;
import ads.core.VastResultHandler;
import adrequest.Log2;
import app.videoad.AdLoader;
import app.videoad.CacheLoadCallback;
import app.videoad.Cancelable;
import app.videoad.NetworkLoadCallback;
import app.videoad.PreloadCallback;

public final class AdLoaderFactory implements AdLoader
{
    @Override
    public final Cancelable preload(String adUnit, final PreloadCallback listener)
    {
        final PreloadRequestCallback preloadWrapper = new PreloadRequestCallback(listener);
        // The ad unit becomes the "wid" parameter only if it parses as an int; an empty or
        // non-numeric unit sends the request without it.
        final InitRequestBuilder builder = new InitRequestBuilder("https://apia.fenreria.global/advert/preload");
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
        // The returned request is wrapped so a caller can cancel it through the shared Cancelable
        // interface.
        final InitRequest pendingTask = HttpClient.request(builder.url, builder.buildParams(),
                new GsonParser<>(PreloadResponse.class), preloadWrapper);
        return new AdTaskHandle(pendingTask);
    }

    @Override
    public final Cancelable loadFromNetwork(String unitId, final NetworkLoadCallback listener)
    {
        // Network and cache loads take the same path through the same wrapper; only the result
        // callback type differs.
        NetworkLoadResultCallback resultCallback = new NetworkLoadResultCallback(listener);

        final AdLoadCallbackWrapper callback = new AdLoadCallbackWrapper(resultCallback);

        final InitRequest pendingTask = Log2.loadAd(unitId, callback);
        return new AdTaskHandle(pendingTask);
    }

    @Override
    public final Cancelable loadFromCache(String unitId, final CacheLoadCallback listener)
    {
        CacheLoadResultCallback resultCallback = new CacheLoadResultCallback(listener);

        final AdLoadCallbackWrapper callback = new AdLoadCallbackWrapper(resultCallback);

        final InitRequest pendingTask = Log2.loadAd(unitId, callback);
        return new AdTaskHandle(pendingTask);
    }

    /**
     * Passes a loaded ad straight on unless its payload is a v_2 with a media URL. In that case it
     * first runs the VAST parse, shared per URL.
     */
    public static final class AdLoadCallbackWrapper implements ResultCallback
    {
        public final ResultCallback<com.fenreria.sdk.a_2> listener;

        public AdLoadCallbackWrapper(ResultCallback<com.fenreria.sdk.a_2> callback)
        {
            this.listener = callback;
        }

        @Override
        public final void onSuccess(Object result)
        {
            final com.fenreria.sdk.a_2 ad = (com.fenreria.sdk.a_2) result;
            // A null ad, or an ad with any other payload type, is forwarded as is.
            if (ad != null)
            {
                final com.fenreria.sdk.h_2 payload = ad.s;
                if (payload instanceof com.fenreria.sdk.v_2)
                {
                    final com.fenreria.sdk.v_2 vasdPayload = (com.fenreria.sdk.v_2) payload;
                    final com.fenreria.sdk.g_2.k_2 vast = vasdPayload.i();
                    // With no media URL there is nothing to parse, so the ad is delivered at once.
                    if (vast == null || vast.a() == null)
                    {
                        listener.onSuccess(ad);
                        return;
                    }
                    final AdResponseHandler callback = new AdResponseHandler(this, vasdPayload, ad);
                    // Double-checked creation, so concurrent callers end up sharing one
                    // ConfigHolder and one task map.
                    if (ConfigHolder.instance == null)
                    {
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
                    int connectTimeout = manager.connectTimeout;
                    int readTimeout = manager.readTimeout;
                    VastModelHolder task;
                    if (manager.tasks.containsKey(url))
                    {
                        task = (VastModelHolder) manager.tasks.get(url);
                    }
                    else
                    {
                        task = null;
                    }
                    if (task == null)
                    {
                        task = new VastModelHolder(url, connectTimeout, readTimeout);
                        manager.tasks.put(url, task);
                    }
                    // The listener is registered before the result check, so notifyListeners also
                    // reaches this caller.
                    task.listeners.add(callback);
                    if (task.result != null)
                    {
                        task.notifyListeners();
                        return;
                    }
                    gh.b_2 running = task.disposable;
                    // A parse is already subscribed for this URL. The new listener waits for that
                    // parse instead of starting a second one.
                    if (running != null && !running.g())
                    {
                        return;
                    }
                    System.currentTimeMillis();
                    VastParser parser = new VastParser(task);
                    eh.b_2 source = new nh.c_2<>(parser).i(uh.a_2.c).f(fh.a_2.a());
                    VastResultHandler onResult = new VastResultHandler(task);
                    VastErrorHandler onError = new VastErrorHandler(task);
                    kh.a_2.a_3 onComplete = kh.a_2.c;
                    mh.e_2 observer = new mh.e_2<>(onResult, onError, onComplete);
                    source.a(observer);
                    // Stored so later callers for the same URL see a parse in progress, and so the
                    // parse can be stopped through it.
                    task.disposable = observer;
                    return;
                }
            }

            listener.onSuccess(ad);
        }

        @Override
        public final void onError(int code, String message, String type)
        {
            // Errors skip the VAST step and reach the listener unchanged.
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
         * Cancels through the request's disposable, which must be a gh.b_2.
         */
        @Override
        public final void cancel()
        {
            ((gh.b_2) this.pendingTask.disposable).f();
        }
    }

    /**
     * Maps each known payload type to its g_2.l_2. Any type not listed, including null, gives
     * null.
     */
    public static com.fenreria.sdk.g_2.l_2 extractPayload(com.fenreria.sdk.h_2 vasdPayload)
    {
        if (vasdPayload instanceof com.fenreria.sdk.s_2)
        {
            return ((com.fenreria.sdk.s_2) vasdPayload).i();
        }
        else if (vasdPayload instanceof com.fenreria.sdk.n_2)
        {
            return ((com.fenreria.sdk.n_2) vasdPayload).m();
        }
        else if (vasdPayload instanceof com.fenreria.sdk.p_2)
        {
            return ((com.fenreria.sdk.p_2) vasdPayload).m();
        }
        else if (vasdPayload instanceof com.fenreria.sdk.q_2)
        {
            return ((com.fenreria.sdk.q_2) vasdPayload).m();
        }
        else if (vasdPayload instanceof com.fenreria.sdk.r_2)
        {
            return ((com.fenreria.sdk.r_2) vasdPayload).m();
        }
        else if (vasdPayload instanceof com.fenreria.sdk.o_2)
        {
            return ((com.fenreria.sdk.o_2) vasdPayload).j();
        }
        else if (vasdPayload instanceof com.fenreria.sdk.v_2)
        {
            return ((com.fenreria.sdk.v_2) vasdPayload).g;
        }
        return null;
    }
}
