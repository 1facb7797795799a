/*
 * Bundles the application, the start callback and an SdkInitializer created with this context as
 * its host. initialized starts false and gates foreground retries.
 */
package app.pelmevan;

import android.app.Application;

public final class SdkContext implements SdkInitializer.InitHost {
    public boolean initialized = false;

    public final Application application;

    public final SdkStartCallback callback;

    public final SdkInitializer sdkManager;

    public SdkContext(Application application, AppConfig appConfig, SdkStartCallback callback) {
        this.application = application;
        this.callback = callback;
        this.sdkManager = new SdkInitializer(application, appConfig, this);
    }
}
