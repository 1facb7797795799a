package ads;

public final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBase {
    public final ActivityRetainedComponentImpl activityRetainedCImpl = this;

    public final SingletonComponent singletonCImpl;

    public ActivityRetainedComponentImpl(SingletonComponent singletonCImpl) {
        this.singletonCImpl = singletonCImpl;
        initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
        this.componentManagerProvider = dh.a_2.a(new ComponentManagerProvider<>());
    }

    @Override
    public ActivityComponentBuilder a() {
        return new ActivityComponentBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public wg.a_2 b() {
        return (wg.a_2) componentManagerProvider.get();
    }

    public static final class ComponentManagerProvider<T> implements vh.a_2<T> {
        @SuppressWarnings("unchecked")
        @Override
        public T get() {
            return (T) new dagger.hilt.android.internal.managers.c_2.d_2();
        }
    }


    public vh.a_2 componentManagerProvider;
}
