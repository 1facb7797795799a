package app.record;

/**
 * Marks the fragment component as the injector of RecordFragment, which has no injected fields.
 */
public interface RecordFragmentInjector {
}
