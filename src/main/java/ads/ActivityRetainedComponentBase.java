package ads;

public abstract class ActivityRetainedComponentBase
        implements xg.a_2, dagger.hilt.android.internal.managers.a_2.a_3,
                dagger.hilt.android.internal.managers.c_2.c_3, ch.a_2 {
}
