package app.activity;

/**
 * The activity component injects MainActivity, which has no injected fields.
 */
public interface MainActivityInjector {
    void injectActivity();
}
