/*
 * Abstract base that pairs Hilt's view-model component interface with the view-model factories
 * entry point.
 */
package ads;

public abstract class ViewModelComponentBuilderBase implements dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.internal.GeneratedComponent,
        dagger.hilt.android.components.ViewModelComponent {
}
