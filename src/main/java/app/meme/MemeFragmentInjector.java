package app.meme;

/**
 * Marks the fragment component as the injector of MemeFragment, which has no injected fields.
 */
public interface MemeFragmentInjector {
}
