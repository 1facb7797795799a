package app.home;

/**
 * Marks the fragment component as the injector of HomeFragment, which has no injected fields.
 */
public interface HomeFragmentInjector {
}
