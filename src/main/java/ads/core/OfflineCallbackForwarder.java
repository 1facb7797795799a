/*
 * Sits between a resource loader and a caller's listener: each callback first tells the manager
 * the url is no longer being fetched, then passes it on to the caller's listener if there is one.
 */
package ads.core;

public final class OfflineCallbackForwarder implements HtmlResourceLoader.ResourceListener {
    @Override
    public void onResourceFound(final String msg) {
        manager.markFetchDone(msg);
        if (delegate != null) {
            delegate.onResourceFound(msg);
        }
    }

    @Override
    public void onResourceSkipped(final String msg) {
        manager.markFetchDone(msg);
        if (delegate != null) {
            delegate.onResourceSkipped(msg);
        }
    }

    public final OfflineManager manager;
    public final HtmlResourceLoader.ResourceListener delegate;

    public OfflineCallbackForwarder(OfflineManager manager, HtmlResourceLoader.ResourceListener callback) {
        this.manager = manager;
        this.delegate = callback;
    }
}
