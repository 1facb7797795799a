/*
 * Ties app visibility to the initializer's retries. Going to the background resets the retry count
 * and disposes any scheduled retry. Returning to the foreground schedules a retry only when the
 * context is marked initialized and no initResult exists yet.
 */
package app.pelmevan;

import io.reactivex.disposables.Disposable;

public final class ForegroundListenerImpl implements ForegroundListener {

    public final SdkContext sdkContext;

    @Override
    public final void onBackground() {
        SdkInitializer initializer = this.sdkContext.sdkManager;
        initializer.retryCount = 0;
        Disposable retryTask = initializer.retryTask;
        if (retryTask != null) {
            retryTask.dispose();
            initializer.retryTask = null;
        }
    }

    @Override
    public final void onForeground() {
        if (this.sdkContext.initialized && this.sdkContext.sdkManager.initResult == null) {
            this.sdkContext.sdkManager.scheduleRetry();
        }
    }

    public ForegroundListenerImpl(SdkContext sdkContext) {
        this.sdkContext = sdkContext;
    }
}
