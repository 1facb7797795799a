/*
 * Builder returned by ActivityComponentImpl.fragmentComponentBuilder. Of its constructor arguments
 * it keeps only the activity component, and each build returns a new FragmentComponentImpl created
 * from that component.
 */
package ads;

import androidx.fragment.app.Fragment;

public final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
    public final ActivityComponentImpl activityCImpl;

    public ViewModelComponentBuilder(SingletonComponent singletonCImpl,
            ActivityRetainedComponentImpl activityRetainedCImpl, ActivityComponentImpl activityCImpl) {
        this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewModelComponentBuilder fragment(Fragment fragment) {
        return this;
    }

    @Override
    public FragmentComponentImpl build() {
        return new FragmentComponentImpl(activityCImpl);
    }
}
