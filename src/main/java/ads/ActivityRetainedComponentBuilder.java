/*
 * Builds activity-retained components. The singleton component passed at construction is its only
 * input, and each build returns a new ActivityRetainedComponentImpl.
 */
package ads;

public final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    public final SingletonComponent singletonCImpl;

    public ActivityRetainedComponentBuilder(SingletonComponent singletonCImpl) {
        this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedComponentImpl build() {
        return new ActivityRetainedComponentImpl(singletonCImpl);
    }
}
