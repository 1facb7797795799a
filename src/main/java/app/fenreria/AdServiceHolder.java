/*
 * Holds one AdDataStore built from an AdLoaderFactory and ConfigId(0); InstanceHolder creates the
 * single shared instance when INSTANCE is first read.
 */
package app.fenreria;

import ads.core.ConfigId;
import app.videoad.AdDataStore;

public final class AdServiceHolder
{
    public final AdDataStore adService;

    public AdServiceHolder()
    {
        ConfigId config = new ConfigId(0);
        this.adService = new AdDataStore(new AdLoaderFactory(), config);
    }

    public static final class InstanceHolder
    {
        public static final AdServiceHolder INSTANCE = new AdServiceHolder();
    }
}
