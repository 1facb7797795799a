/*
 * FIFO of ads waiting for their video download in VideoAdLoader; each entry keeps its
 * DownloadListener so a cancel can detach it from MediaCache.
 */
package app.videoad;

import java.util.LinkedList;

import ads.core.MediaCache;

public final class AdInfoQueue {

    public final LinkedList<AdEntry> entries = new LinkedList<>();

    public static final class AdEntry {

        public VideoAdHolder ad;
        public MediaCache.DownloadListener callback;

        public AdEntry(VideoAdHolder ad) {
            this.ad = ad;
        }

        public final String getUrl() {
            if (ad != null) {
                return ad.getVideoUrl();
            }
            return null;
        }
    }
}
