/*
 * Abstract base that combines the application injector, Hilt's fragment-context entry point and
 * the retained-component builder entry point; SingletonComponent extends it.
 */
package ads;

public abstract class ActivityComponentBase implements ApplicationInjector, dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
