/*
 * Runs the delayed attempt posted by AdSdk.retryInit. Holding the SdkInitializer's monitor, it
 * checks again that there is no result, no request in flight and no timer. It then resets
 * retryCount to 0, so scheduleRetry computes a zero delay and starts init at once.
 */
package app.pelmevan;

import io.reactivex.disposables.Disposable;

public final class RetryInitTask implements Runnable
{
    public final SdkInitializer manager;

    public RetryInitTask(final SdkInitializer manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        final SdkInitializer manager = this.manager;
        synchronized (manager) {
            if (manager.initResult == null && manager.pendingRequest == null) {
                Disposable task = manager.retryTask;
                if (task == null) {
                    manager.retryCount = 0;
                    if (task != null) {
                        task.dispose();
                        manager.retryTask = null;
                    }
                    manager.scheduleRetry();
                }
            }
        }
    }
}
