package ads;

import android.app.Activity;

public final class ActivityComponentBuilder {
    public Activity activity;

    public final SingletonComponent singletonCImpl;
    public final ActivityRetainedComponentImpl activityRetainedCImpl;

    public ActivityComponentBuilder(SingletonComponent singletonCImpl,
            ActivityRetainedComponentImpl activityRetainedCImpl) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
    }
}
