package ads.core;

public final class RewardVideoPlayEvent extends BaseRequest {
    /**
     * place is always null and cached is always true; only source and sid vary between events.
     */
    public RewardVideoPlayEvent(String source, String sid) {
        this.source = source;
        this.place = null;
        this.sid = sid;
    }
    @ie.c_2("source")
    private String source;

    @ie.c_2("place")
    private String place;

    @ie.c_2("cached")
    private boolean cached = true;

    @ie.c_2("sid")
    private String sid;

    @Override
    public final String getEventName() {
        return "rewardVideoPlay";
    }

    @Override
    public final String getModuleName() {
        return "adflysdk_rewarded_video";
    }
}
