package ads.core;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/** Maps a resource key to a stream that fetches that resource. */
public final class OfflineFetchFunction implements Function {

	@Override
	public final Object apply(Object o) {
		// o must be a String; any other type throws ClassCastException here.
		String resourceKey = (String) o;
		return Observable.create(new OfflineFetcher(this, resourceKey))
					.subscribeOn(Schedulers.io());
	}

	public final HtmlResourceLoader resources;

	public OfflineFetchFunction(HtmlResourceLoader resources) {
		this.resources = resources;
	}

}
