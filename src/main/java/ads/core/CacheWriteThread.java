/*
 * Background job that finishes an HTML download. It saves the streamed bytes through the owner's
 * storage and sets the page as the html entry of the owner's loader config. It then lists the
 * resources the page refers to, reusing the stored config's entry for each one that has it, and
 * writes the updated config back at the end.
 */
package ads.core;

import java.util.Arrays;
import java.util.HashSet;

public final class CacheWriteThread extends Thread {
    public final HtmlResourceLoader.CachingStream task;

    public CacheWriteThread(HtmlResourceLoader.CachingStream task) {
        this.task = task;
    }

    @Override
    public final void run() {
        super.run();

        // Only the first bufferPos bytes are copied, so spare room at the end of the buffer is not
        // saved.
        byte[] bytes = Arrays.copyOf(task.buffer, task.bufferPos);
        String path = task.owner.storage.saveResource(task.url, bytes);
        OfflineConfig.AssetConfig asset = new OfflineConfig.AssetConfig();
        asset.setUrl(task.url);
        asset.setPath(path);
        asset.setResponseTime(System.currentTimeMillis());
        asset.setUpdateTime(System.currentTimeMillis());

        task.owner.loader.setHtml(asset);
        HashSet<String> resources = HtmlResourceLoader.extractResources(task.url, bytes, null);
        OfflineConfig cachedConfig = task.owner.configStore.getConfig(task.url);
        for (String res: resources) {
            OfflineConfig.AssetConfig tmp = new OfflineConfig.AssetConfig();
            tmp.setUrl(res);
            OfflineConfig.AssetConfig cached = cachedConfig != null ? cachedConfig.findResource(res) : null;
            if (cached != null) {
                task.owner.loader.putResource(res, cached);
            } else {
                // A resource with no stored entry is recorded with a null path and time zero,
                // which makes the config fail OfflineConfig.isValid until it gets a path.
                task.owner.loader.updateResource(res, null, 0);
            }
        }
        task.owner.configStore.updateConfig(task.owner.loader);
    }
}
