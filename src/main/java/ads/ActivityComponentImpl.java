/*
 * Activity-level component that holds the singleton and activity-retained components and hands
 * them down to the objects it creates. fragmentComponentBuilder passes all three components to a
 * ViewModelComponentBuilder, which builds the fragment-level component.
 * getHiltInternalFactoryFactory gives Hilt the names of the injectable view models, together with
 * a ServiceComponentBuilder that creates the view-model component. Activity injection itself does
 * nothing here.
 */
package ads;

import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

public final class ActivityComponentImpl extends AppComponentBase {
    public final ActivityComponentImpl activityCImpl = this;

    public final SingletonComponent singletonCImpl;
    public final ActivityRetainedComponentImpl activityRetainedCImpl;

    public ActivityComponentImpl(SingletonComponent singletonCImpl,
            ActivityRetainedComponentImpl activityRetainedCImpl) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
    }


    @Override
    public ViewModelComponentBuilder fragmentComponentBuilder() {
        return new ViewModelComponentBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Keys of the view models this activity can create
        String[] viewModelKeys = {"com.zensarex.memeairhorn.ui.category.CategoryViewModel", "com.zensarex.memeairhorn.ui.create.CreateViewModel", "com.zensarex.memeairhorn.ui.detail.DetailViewModel", "com.zensarex.memeairhorn.ui.edit.DrateNexViewModel", "com.zensarex.memeairhorn.ui.favorite.FavoriteViewModel", "com.zensarex.memeairhorn.ui.home.HomeViewModel", "com.zensarex.memeairhorn.ui.hot.HotViewModel", "com.zensarex.memeairhorn.ui.activity.MainViewModel", "com.zensarex.memeairhorn.ui.meme.MemeViewModel", "com.zensarex.memeairhorn.ui.record.RecordViewModel", "com.zensarex.memeairhorn.ui.splash.SplashViewModel"};
        // The eleven names must equal the keys that ViewModelComponentImpl.getHiltViewModelMap
        // registers, so that every listed view model has a provider there. A name added here but
        // not there has no provider to build it.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ImmutableSet.copyOf(viewModelKeys),
                new ServiceComponentBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public void injectActivity() {
    }
}
