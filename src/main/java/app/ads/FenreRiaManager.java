/*
 * Lazily created singleton, built on first access through its holder class, that owns the
 * AdDataStore from which controllers get each placement's loader.
 */
package app.ads;

import app.videoad.AdDataStore;

import ads.core.ConfigId;

public final class FenreRiaManager {

    public final AdDataStore dispatcher;

    public static final class InstanceHolder {
        public static final FenreRiaManager instance = new FenreRiaManager();
    }

    public FenreRiaManager() {
        // The dispatcher fetches ads through FenreRiaFetcher.
        this.dispatcher = new AdDataStore(new FenreRiaFetcher(), new ConfigId(0));
    }
}
