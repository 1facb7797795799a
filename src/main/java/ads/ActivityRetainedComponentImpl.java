/*
 * Activity-retained component. It keeps the singleton component, creates activity component
 * builders bound to itself, and exposes one retained lifecycle object. The constructor runs
 * initialize, so componentManagerProvider is set before getActivityRetainedLifecycle can read it.
 */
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
        // DoubleCheck caches the first RetainedLifecycleImpl that ComponentManagerProvider
        // creates, so every call on this component instance returns that same lifecycle object.
        this.componentManagerProvider = dagger.internal.DoubleCheck.provider(new ComponentManagerProvider<>());
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        return new ActivityComponentBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return (dagger.hilt.android.ActivityRetainedLifecycle) componentManagerProvider.get();
    }

    public static final class ComponentManagerProvider<T> implements javax.inject.Provider<T> {
        @SuppressWarnings("unchecked")
        @Override
        public T get() {
            return (T) new dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl();
        }
    }


    public javax.inject.Provider componentManagerProvider;
}
