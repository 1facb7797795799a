package app.splash;

/**
 * Marks the fragment component as the injector of SplashFragment, which has no injected fields.
 */
public interface SplashFragmentInjector {
}
