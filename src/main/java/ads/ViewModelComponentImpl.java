/*
 * View-model component created by ServiceComponentBuilder.build. It stores the saved-state handle
 * and builds one ViewModelSwitchingProvider for each of eleven view model classes.
 * getHiltViewModelMap gives Hilt a map from fully qualified class name to provider. Each
 * provider's get constructs the view model, pulling shared repositories from the singleton
 * component and the saved-state handle from this component. Unlike the singleton providers these
 * are not wrapped in DoubleCheck, so every get makes a fresh view model.
 */
package ads;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.repository.EditRepository;

import com.google.common.collect.ImmutableMap;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import com.zensarex.memeairhorn.ui.activity.MainViewModel;
import com.zensarex.memeairhorn.ui.category.CategoryViewModel;
import com.zensarex.memeairhorn.ui.create.CreateViewModel;
import com.zensarex.memeairhorn.ui.detail.DetailViewModel;
import com.zensarex.memeairhorn.ui.edit.DrateNexViewModel;
import com.zensarex.memeairhorn.ui.favorite.FavoriteViewModel;
import com.zensarex.memeairhorn.ui.home.HomeViewModel;
import com.zensarex.memeairhorn.ui.hot.HotViewModel;
import com.zensarex.memeairhorn.ui.meme.MemeViewModel;
import com.zensarex.memeairhorn.ui.record.RecordViewModel;
import com.zensarex.memeairhorn.ui.splash.SplashViewModel;

import java.util.Map;

import javax.inject.Provider;

public final class ViewModelComponentImpl extends ViewModelComponentBuilderBase {

    public ViewModelComponentImpl(SingletonComponent singletonCImpl,
            ActivityRetainedComponentImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam) {
        // savedStateHandle is final and shared by every provider of this component, so the detail,
        // DrateNex and home view models built here receive the same handle.
        this.savedStateHandle = savedStateHandleParam;
        initialize(singletonCImpl);
    }

    /**
     * Ids 0 to 10 follow the alphabetical order of the view model names and must match the cases
     * in ViewModelSwitchingProvider.get. A provider given an id with no case fails only when its
     * get is called.
     */
    private void initialize(final SingletonComponent singletonCImpl) {
        this.categoryViewModelProvider =
            new ViewModelSwitchingProvider<>(singletonCImpl, this, 0);
        this.createViewModelProvider =
            new ViewModelSwitchingProvider<>(singletonCImpl, this, 1);
        this.detailViewModelProvider =
            new ViewModelSwitchingProvider<>(singletonCImpl, this, 2);
        this.drateNexViewModelProvider =
            new ViewModelSwitchingProvider<>(singletonCImpl, this, 3);
        this.favoriteViewModelProvider =
            new ViewModelSwitchingProvider<>(singletonCImpl, this, 4);
        this.homeViewModelProvider =
            new ViewModelSwitchingProvider<>(singletonCImpl, this, 5);
        this.hotViewModelProvider =
            new ViewModelSwitchingProvider<>(singletonCImpl, this, 6);
        this.mainViewModelProvider =
            new ViewModelSwitchingProvider<>(singletonCImpl, this, 7);
        this.memeViewModelProvider =
            new ViewModelSwitchingProvider<>(singletonCImpl, this, 8);
        this.recordViewModelProvider =
            new ViewModelSwitchingProvider<>(singletonCImpl, this, 9);
        this.splashViewModelProvider =
            new ViewModelSwitchingProvider<>(singletonCImpl, this, 10);
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
        // An expected size of 11 matches the eleven puts below. The keys must equal the view model
        // classes' fully qualified names and the list in ActivityComponentImpl, because Hilt looks
        // providers up by class name.
        ImmutableMap.Builder<String, Provider<ViewModel>> providers = ImmutableMap.builderWithExpectedSize(11);
        providers.put("com.zensarex.memeairhorn.ui.category.CategoryViewModel", categoryViewModelProvider);
        providers.put("com.zensarex.memeairhorn.ui.create.CreateViewModel", createViewModelProvider);
        providers.put("com.zensarex.memeairhorn.ui.detail.DetailViewModel", detailViewModelProvider);
        providers.put("com.zensarex.memeairhorn.ui.edit.DrateNexViewModel", drateNexViewModelProvider);
        providers.put("com.zensarex.memeairhorn.ui.favorite.FavoriteViewModel", favoriteViewModelProvider);
        providers.put("com.zensarex.memeairhorn.ui.home.HomeViewModel", homeViewModelProvider);
        providers.put("com.zensarex.memeairhorn.ui.hot.HotViewModel", hotViewModelProvider);
        providers.put("com.zensarex.memeairhorn.ui.activity.MainViewModel", mainViewModelProvider);
        providers.put("com.zensarex.memeairhorn.ui.meme.MemeViewModel", memeViewModelProvider);
        providers.put("com.zensarex.memeairhorn.ui.record.RecordViewModel", recordViewModelProvider);
        providers.put("com.zensarex.memeairhorn.ui.splash.SplashViewModel", splashViewModelProvider);
        // buildOrThrow throws IllegalArgumentException if two puts share a key, so a duplicated
        // name fails whenever the map is requested instead of silently overwriting an entry.
        return providers.buildOrThrow();
    }

    /**
     * A single provider class serves all view models of this component. switchingId picks the
     * class, and the unchecked cast to T means the caller's expected type is not checked here.
     */
    public static final class ViewModelSwitchingProvider<T> implements Provider<T> {
        public final SingletonComponent singletonCImpl;
        public final ViewModelComponentImpl viewModelCImpl;
        public final int switchingId;

        public ViewModelSwitchingProvider(SingletonComponent singletonCImpl, ViewModelComponentImpl viewModelCImpl,
                int switchingId) {
            this.singletonCImpl = singletonCImpl;
            this.viewModelCImpl = viewModelCImpl;
            this.switchingId = switchingId;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T get() {
            switch (switchingId) {
                // CategoryViewModel, like SplashViewModel in case 10, takes no dependencies.
                case 0:
                    return (T) new CategoryViewModel();

                case 1:
                    // CreateViewModel receives the DAO directly instead of a repository, so if
                    // nothing has opened the database yet, its first creation opens it.
                    return (T) new CreateViewModel(singletonCImpl.soundDaoProvider.get());

                case 2:
                    // DetailViewModel pairs DetailRepository, which soundRepositoryProvider holds,
                    // with this component's saved-state handle.
                    SavedStateHandle savedState1 = viewModelCImpl.savedStateHandle;

                    return (T) new DetailViewModel(singletonCImpl.soundRepositoryProvider.get(), savedState1);

                case 3: {
                    // DrateNexViewModel takes the EditRepository held in
                    // categoryRepositoryProvider. Go by the generic type, not the field name.
                    EditRepository editRepository = singletonCImpl.categoryRepositoryProvider.get();
                    Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule);
                    // The null check turns a missing Application into a NullPointerException
                    // before the view model is built; cases 7 and 9 repeat the same check.
                    if (application == null) {
                        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                    }
                    SavedStateHandle savedState2 = viewModelCImpl.savedStateHandle;

                    return (T) new DrateNexViewModel(editRepository, application, savedState2);
                }

                case 4:
                    // FavoriteViewModel receives the SoundListRepository held in
                    // favoriteRepositoryProvider.
                    return (T) new FavoriteViewModel(singletonCImpl.favoriteRepositoryProvider.get());

                case 5:
                    SavedStateHandle savedState3 = viewModelCImpl.savedStateHandle;

                    // HomeViewModel receives the SoundRepository held in homeRepositoryProvider,
                    // plus the saved-state handle.
                    return (T) new HomeViewModel(singletonCImpl.homeRepositoryProvider.get(), savedState3);

                case 6:
                    // HotRepository needs both the API and the DAO, so the first HotViewModel may
                    // set up Retrofit and the database together.
                    return (T) new HotViewModel(singletonCImpl.hotRepositoryProvider.get());

                case 7: {
                    Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule);
                    if (application == null) {
                        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                    }
                    // MainRepository depends on storage, the database and the API, so if nothing
                    // has built them yet, creating MainViewModel builds all of them through the
                    // singleton providers.
                    return (T) new MainViewModel(
                        application,
                        singletonCImpl.mainRepositoryProvider.get());
                }

                case 8:
                    // MemeViewModel receives the FetchSession held in memeRepositoryProvider,
                    // which needs only the API proxy.
                    return (T) new MemeViewModel(singletonCImpl.memeRepositoryProvider.get());

                case 9: {
                    Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule);
                    if (application == null) {
                        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                    }
                    // RecordViewModel depends only on the Application, not on any repository.
                    return (T) new RecordViewModel(application);
                }

                case 10:
                    return (T) new SplashViewModel();

                default:
                    // An id outside 0 to 10 throws AssertionError carrying the id.
                    throw new AssertionError(switchingId);
            }
        }
    }


    /**
     * Set once in the constructor and read only by the detail (2), DrateNex (3) and home (5)
     * cases.
     */
    public final SavedStateHandle savedStateHandle;
    /**
     * Raw-typed providers filled by initialize. getHiltViewModelMap puts each one under its view
     * model's class name.
     */
    public ViewModelSwitchingProvider categoryViewModelProvider;
    public ViewModelSwitchingProvider createViewModelProvider;
    public ViewModelSwitchingProvider detailViewModelProvider;
    public ViewModelSwitchingProvider drateNexViewModelProvider;
    public ViewModelSwitchingProvider favoriteViewModelProvider;
    public ViewModelSwitchingProvider homeViewModelProvider;
    public ViewModelSwitchingProvider hotViewModelProvider;
    public ViewModelSwitchingProvider mainViewModelProvider;
    public ViewModelSwitchingProvider memeViewModelProvider;
    public ViewModelSwitchingProvider recordViewModelProvider;
    public ViewModelSwitchingProvider splashViewModelProvider;
}
