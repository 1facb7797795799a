package app.videoad;

import app.fenreria.AdError2;
import app.logging.Log2;

/**
 * Ends a type 1 request: clears preloading, frees the in-flight slot and schedules the next
 * request. A failure also reaches the listener, if any.
 */
public final class PreloadCallback {

    public final VideoAdLoader loader;
    public final LoadRequestQueue.LoadRequest request;

    public final void onPreloadSuccess() {
        String str = loader.tag;
        loader.preloading = false;
        loader.loadingRequests.remove(request);
        loader.scheduleNext();
    }

    public final void onPreloadFailed(AdError2 error) {
        Log2.log(loader.tag, "preload, onAdLoadFailure.");
        // 当前预缓存任务结束
        loader.preloading = false;
        AdLoadListener listener = request.listener;
        if (listener != null) {
            listener.onAdLoadFailed(error);
        }
        // 完成对应的请求
        loader.loadingRequests.remove(request);
        // 取下一个请求处理
        loader.scheduleNext();
    }

    public PreloadCallback(final VideoAdLoader loader2, final LoadRequestQueue.LoadRequest request) {
        this.loader = loader2;
        this.request = request;
    }
}
