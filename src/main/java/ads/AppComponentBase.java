package ads;

import app.activity.MainActivityInjector;

/**
 * A base class to help inject an Activity.
 */
public abstract class AppComponentBase
        implements MainActivityInjector, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
                dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent,
                dagger.hilt.android.components.ActivityComponent {
}
