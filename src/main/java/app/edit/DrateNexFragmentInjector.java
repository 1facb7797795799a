package app.edit;

/**
 * Marks the fragment component as the injector of DrateNexFragment, which has no injected fields.
 */
public interface DrateNexFragmentInjector {
}
