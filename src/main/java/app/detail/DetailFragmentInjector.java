package app.detail;

/**
 * Marks the fragment component as the injector of DetailFragment, which has no injected fields.
 */
public interface DetailFragmentInjector {
}
