package ads.core;

/**
 * Maps each string to an observable that registers it with the loader.
 */
public final class WidSubmitFunction implements ih.d_2 {
    public final HtmlResourceLoader repository;

    public WidSubmitFunction(HtmlResourceLoader repository) {
        this.repository = repository;
    }

    @Override
    public final Object apply(Object o) {
        String wid = (String) o;
        WidSubscriber widSubscriber = new WidSubscriber(this, wid);
        // Builds a new source for each string. The loader registration itself is done by
        // WidSubscriber.
        return new nh.c_2<>(widSubscriber).i(fh.a_2.a());
    }
}
