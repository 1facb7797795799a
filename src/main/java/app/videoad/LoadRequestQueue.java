/*
 * FIFO of pending load requests for one VideoAdLoader, which serves them one at a time.
 */
package app.videoad;

import java.util.LinkedList;

public final class LoadRequestQueue {

    public final LinkedList<LoadRequest> requests = new LinkedList<>();

    public static final class LoadRequest {
        public final String placementId;
        public final AdLoader loader;
        /**
         * Set when a cache or network load starts, so message 6 can cancel it; the preload path
         * leaves it null.
         */
        public Cancelable task;
        /**
         * 1 asks for a preload and 2 for a load from cache or network; processRequestQueue drops
         * any other value.
         */
        public final int type;
        public AdLoadListener listener;

        public LoadRequest(String placementId, AdLoader loader, int type, AdLoadListener listener) {
            this.placementId = placementId;
            this.loader = loader;
            this.type = type;
            this.listener = listener;
        }
    }
}
