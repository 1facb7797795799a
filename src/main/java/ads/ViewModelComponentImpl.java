package ads;

import android.app.Application;

import androidx.lifecycle.d0_2;

import app.repository.EditRepository;

import com.google.common.collect.h0_2;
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

public final class ViewModelComponentImpl extends ViewModelComponentBuilderBase {

    public ViewModelComponentImpl(SingletonComponent singletonCImpl,
            ActivityRetainedComponentImpl activityRetainedCImpl, d0_2 savedStateHandleParam) {
        this.savedStateHandle = savedStateHandleParam;
        initialize(singletonCImpl);
    }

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
    public h0_2 a() {
        androidx.databinding.a_2.h(11, "expectedSize");
        com.google.common.collect.t_2.a_2 providers = new com.google.common.collect.t_2.a_2<>(11);
        providers.b("com.zensarex.memeairhorn.ui.category.CategoryViewModel", categoryViewModelProvider);
        providers.b("com.zensarex.memeairhorn.ui.create.CreateViewModel", createViewModelProvider);
        providers.b("com.zensarex.memeairhorn.ui.detail.DetailViewModel", detailViewModelProvider);
        providers.b("com.zensarex.memeairhorn.ui.edit.DrateNexViewModel", drateNexViewModelProvider);
        providers.b("com.zensarex.memeairhorn.ui.favorite.FavoriteViewModel", favoriteViewModelProvider);
        providers.b("com.zensarex.memeairhorn.ui.home.HomeViewModel", homeViewModelProvider);
        providers.b("com.zensarex.memeairhorn.ui.hot.HotViewModel", hotViewModelProvider);
        providers.b("com.zensarex.memeairhorn.ui.activity.MainViewModel", mainViewModelProvider);
        providers.b("com.zensarex.memeairhorn.ui.meme.MemeViewModel", memeViewModelProvider);
        providers.b("com.zensarex.memeairhorn.ui.record.RecordViewModel", recordViewModelProvider);
        providers.b("com.zensarex.memeairhorn.ui.splash.SplashViewModel", splashViewModelProvider);
        return providers.a();
    }

    public static final class ViewModelSwitchingProvider<T> implements vh.a_2<T> {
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
                case 0:
                    return (T) new CategoryViewModel();

                case 1:
                    return (T) new CreateViewModel(singletonCImpl.soundDaoProvider.get());

                case 2:
                    d0_2 savedState1 = viewModelCImpl.savedStateHandle;

                    return (T) new DetailViewModel(singletonCImpl.soundRepositoryProvider.get(), savedState1);

                case 3: {
                    EditRepository editRepository = singletonCImpl.categoryRepositoryProvider.get();
                    Application application = androidx.databinding.a_2.o(singletonCImpl.applicationContextModule.a);
                    if (application == null) {
                        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                    }
                    d0_2 savedState2 = viewModelCImpl.savedStateHandle;

                    return (T) new DrateNexViewModel(editRepository, application, savedState2);
                }

                case 4:
                    return (T) new FavoriteViewModel(singletonCImpl.favoriteRepositoryProvider.get());

                case 5:
                    d0_2 savedState3 = viewModelCImpl.savedStateHandle;

                    return (T) new HomeViewModel(singletonCImpl.homeRepositoryProvider.get(), savedState3);

                case 6:
                    return (T) new HotViewModel(singletonCImpl.hotRepositoryProvider.get());

                case 7: {
                    Application application = androidx.databinding.a_2.o(singletonCImpl.applicationContextModule.a);
                    if (application == null) {
                        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                    }
                    return (T) new MainViewModel(
                        application,
                        singletonCImpl.mainRepositoryProvider.get());
                }

                case 8:
                    return (T) new MemeViewModel(singletonCImpl.memeRepositoryProvider.get());

                case 9: {
                    Application application = androidx.databinding.a_2.o(singletonCImpl.applicationContextModule.a);
                    if (application == null) {
                        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                    }
                    return (T) new RecordViewModel(application);
                }

                case 10:
                    return (T) new SplashViewModel();

                default:
                    throw new AssertionError(switchingId);
            }
        }
    }


    public final d0_2 savedStateHandle;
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
