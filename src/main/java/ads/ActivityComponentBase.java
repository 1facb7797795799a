package ads;

public abstract class ActivityComponentBase implements ApplicationInjector, yg.a_2.a_3,
        dagger.hilt.android.internal.managers.c_2.a_2, ch.a_2 {
}
