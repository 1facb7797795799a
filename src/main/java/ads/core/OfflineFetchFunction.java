package ads.core;

/** Maps a resource key to a stream that fetches that resource. */
public final class OfflineFetchFunction implements ih.d_2 {

	@Override
	public final Object apply(Object o) {
		// o must be a String; any other type throws ClassCastException here.
		String resourceKey = (String) o;
		return new nh.c_2<>(new OfflineFetcher(this, resourceKey))
					.i(ic.d_2.t());
	}

	public final HtmlResourceLoader resources;

	public OfflineFetchFunction(HtmlResourceLoader resources) {
		this.resources = resources;
	}

}
