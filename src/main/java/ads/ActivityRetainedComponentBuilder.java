package ads;

public final class ActivityRetainedComponentBuilder {
    public final SingletonComponent singletonCImpl;

    public ActivityRetainedComponentBuilder(SingletonComponent singletonCImpl) {
        this.singletonCImpl = singletonCImpl;
    }

}
