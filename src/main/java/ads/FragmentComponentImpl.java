package ads;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * The fragment component that ViewModelComponentBuilder builds: a fragment takes the view-model
 * factory of its activity's component.
 */
public final class FragmentComponentImpl extends ViewModelComponentBase implements FragmentComponent {
    public final ActivityComponentImpl activityCImpl;

    public FragmentComponentImpl(ActivityComponentImpl activityCImpl) {
        this.activityCImpl = activityCImpl;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return activityCImpl.getHiltInternalFactoryFactory();
    }
}
