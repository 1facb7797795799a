package app.favorite;

/**
 * Marks the fragment component as the injector of FavoriteFragment, which has no injected fields.
 */
public interface FavoriteFragmentInjector {
}
