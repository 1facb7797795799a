package app.create;

/**
 * Marks the fragment component as the injector of CreateFragment, which has no injected fields.
 */
public interface CreateFragmentInjector {
}
