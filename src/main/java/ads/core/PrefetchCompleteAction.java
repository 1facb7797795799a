package ads.core;

import io.reactivex.functions.Action;

/**
 * Ends a page prefetch: saves the page's config once every asset has a file, and tells the
 * loader's listener the page was found.
 */
public final class PrefetchCompleteAction implements Action {
    public final HtmlResourceLoader loader;
    public final long startTime;
    public final String url;

    public PrefetchCompleteAction(HtmlResourceLoader loader, long startTime, String url) {
        this.loader = loader;
        this.startTime = startTime;
        this.url = url;
    }

    @Override
    public void run() {
        OfflineConfig config = loader.loader;
        if (config != null && config.getHtml() != null && config.isValid()) {
            loader.configStore.updateConfig(config);
        }
        if (loader.listener != null) {
            loader.listener.onResourceFound(url);
        }
    }
}
