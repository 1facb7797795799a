/*
 * Ends a type 2 request served from the network, handing the ad on for its video download and
 * freeing the request slot.
 */
package app.videoad;

import android.os.Message;

import app.logging.Log2;

public final class NetworkLoadCallback implements AdLoadListener {

    public final VideoAdLoader loader;
    public final LoadRequestQueue.LoadRequest request;

    @Override
    public final void onAdLoaded(VideoAdHolder ad) {
        String str = loader.tag;
        // 绑定完成回调
        ad.listener = request.listener;
        // 整理到广告信息队列
        AdInfoQueue.AdEntry entry = new AdInfoQueue.AdEntry(ad);
        // 转到msg进行处理
        Message message = new Message();
        // Message 3 puts the entry on the ready queue on the handler's looper, where its video is
        // downloaded; the listener is told by DownloadCallback, not here.
        message.what = 3;
        message.obj = entry;
        loader.handler.sendMessage(message);
        // 完成对应的请求
        loader.loadingRequests.remove(request);
        // 取下一个请求处理
        loader.scheduleNext();
    }

    @Override
    public final void onAdLoadFailed(LoadError error) {
        // A failure goes straight to the listener because no download follows; the slot is still
        // released so queued requests continue.
        Log2.log(loader.tag, "loadAd without cache, onAdLoadFailure: " + error);
        AdLoadListener listener = request.listener;
        if (listener != null) {
            listener.onAdLoadFailed(error);
        }
        loader.loadingRequests.remove(request);
        loader.scheduleNext();
    }

    public NetworkLoadCallback(final VideoAdLoader loader2, final LoadRequestQueue.LoadRequest request) {
        this.loader = loader2;
        this.request = request;
    }
}
