/*
 * Going to the background makes the SDK queue a FlushEventsTask on StatsManager's disk executor
 * when it is initialized, and start an upload in either case.
 */
package app.pelmevan;

import ads.core.FlushEventsTask;
import ads.core.StatsManager;

public final class SdkListener implements ForegroundListener
{
    @Override
    public final void onForeground() {
    }

    @Override
    public final void onBackground() {
        if (StatsManager.isInitialized()) {
            StatsManager.instance.diskExecutor.execute(new FlushEventsTask());
        }
        StatsManager.startUpload();
    }

}
