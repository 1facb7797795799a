/*
 * Used as an Rx mapping step. For each string it returns a cold Observable built around a
 * WidSubscriber and subscribed on the Android main thread. The loader registration therefore runs
 * there before the string moves downstream.
 */
package ads.core;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Maps each string to an observable that registers it with the loader.
 */
public final class WidSubmitFunction implements Function {
    public final HtmlResourceLoader repository;

    public WidSubmitFunction(HtmlResourceLoader repository) {
        this.repository = repository;
    }

    @Override
    public final Object apply(Object o) {
        String wid = (String) o;
        WidSubscriber widSubscriber = new WidSubscriber(this, wid);
        return Observable.create(widSubscriber).subscribeOn(AndroidSchedulers.mainThread());
    }
}
