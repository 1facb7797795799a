/*
 * Abstract base that combines member-injector interfaces for ten fragment types (category, create,
 * detail, DrateNex, favorite, home, hot, meme, record, splash) with Hilt's fragment view-model
 * factory entry point and the generated-component marker, so that one component class can inject
 * each of these fragments.
 */
package ads;

import app.category.CategoryFragmentInjector;
import app.create.CreateFragmentInjector;
import app.detail.DetailFragmentInjector;
import app.edit.DrateNexFragmentInjector;
import app.favorite.FavoriteFragmentInjector;
import app.home.HomeFragmentInjector;
import app.hot.HotFragmentInjector;
import app.meme.MemeFragmentInjector;
import app.record.RecordFragmentInjector;
import app.splash.SplashFragmentInjector;

public abstract class ViewModelComponentBase
        implements CategoryFragmentInjector, CreateFragmentInjector, DetailFragmentInjector,
                DrateNexFragmentInjector, FavoriteFragmentInjector, HomeFragmentInjector, HotFragmentInjector,
                MemeFragmentInjector, RecordFragmentInjector, SplashFragmentInjector,
                dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
