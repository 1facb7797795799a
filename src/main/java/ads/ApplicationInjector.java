package ads;

/**
 * The singleton component injects App, which has no injected fields.
 */
public interface ApplicationInjector {
    void injectSingleton();
}
