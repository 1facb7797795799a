package ads;

import app.activity.MainActivityInjector;

/**
 * A base class to help inject an Activity.
 */
public abstract class AppComponentBase
        implements MainActivityInjector, ah.a_2.a_3,
                dagger.hilt.android.internal.managers.f_2.a_2, ch.a_2 {
}
