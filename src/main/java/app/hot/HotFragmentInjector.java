package app.hot;

/**
 * Marks the fragment component as the injector of HotFragment, which has no injected fields.
 */
public interface HotFragmentInjector {
}
