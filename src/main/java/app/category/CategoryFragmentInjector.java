package app.category;

/**
 * Marks the fragment component as the injector of CategoryFragment, which has no injected fields.
 */
public interface CategoryFragmentInjector {
}
