package ads.core;

public final class PlayEvent extends BaseRequest {

    @ie.c_2("cached")
    private boolean cached = true;

    @ie.c_2("source")
    private String source;

    @ie.c_2("place")
    private String place;

    @ie.c_2("sid")
    private String sid;

    /**
     * place is always null and cached always true here. The module name is the same as for
     * interstitial show events.
     */
    public PlayEvent(String source, String sid) {
        this.source = source;
        this.place = null;
        this.sid = sid;
    }

    @Override
    public final String getModuleName() {
        return "adflysdk_interstitial";
    }

    @Override
    public final String getEventName() {
        return "play";
    }
}
