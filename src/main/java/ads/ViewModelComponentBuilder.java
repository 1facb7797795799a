package ads;

public final class ViewModelComponentBuilder {
    public final ActivityComponentImpl activityCImpl;

    public ViewModelComponentBuilder(SingletonComponent singletonCImpl,
            ActivityRetainedComponentImpl activityRetainedCImpl, ActivityComponentImpl activityCImpl) {
        this.activityCImpl = activityCImpl;
    }
}
