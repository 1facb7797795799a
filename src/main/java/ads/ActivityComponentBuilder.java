/*
 * Builder returned by ActivityRetainedComponentImpl.activityComponentBuilder to create an
 * activity-level component. It keeps the singleton and activity-retained components it was
 * constructed with and accepts the activity through a chained setter. Each build call returns a
 * new ActivityComponentImpl linked to both parent components.
 */
package ads;

import android.app.Activity;

public final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    public Activity activity;

    public final SingletonComponent singletonCImpl;
    public final ActivityRetainedComponentImpl activityRetainedCImpl;

    public ActivityComponentBuilder(SingletonComponent singletonCImpl,
            ActivityRetainedComponentImpl activityRetainedCImpl) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
        this.activity = activity;
        return this;
    }

    @Override
    public ActivityComponentImpl build() {
        return new ActivityComponentImpl(singletonCImpl, activityRetainedCImpl);
    }
}
