package ads;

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
    public ViewModelComponentBuilder c() {
        return new ViewModelComponentBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ah.a_2.c_2 a() {
        int ignored = com.google.common.collect.u_2.e;
        // Keys of the view models this activity can create
        Object[] viewModelKeys = {"com.zensarex.memeairhorn.ui.category.CategoryViewModel", "com.zensarex.memeairhorn.ui.create.CreateViewModel", "com.zensarex.memeairhorn.ui.detail.DetailViewModel", "com.zensarex.memeairhorn.ui.edit.DrateNexViewModel", "com.zensarex.memeairhorn.ui.favorite.FavoriteViewModel", "com.zensarex.memeairhorn.ui.home.HomeViewModel", "com.zensarex.memeairhorn.ui.hot.HotViewModel", "com.zensarex.memeairhorn.ui.activity.MainViewModel", "com.zensarex.memeairhorn.ui.meme.MemeViewModel", "com.zensarex.memeairhorn.ui.record.RecordViewModel", "com.zensarex.memeairhorn.ui.splash.SplashViewModel"};
        return new ah.a_2.c_2(com.google.common.collect.u_2.m(11, viewModelKeys),
                new ServiceComponentBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public void injectActivity() {
    }
}
