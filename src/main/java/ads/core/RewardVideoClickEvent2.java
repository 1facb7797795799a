package ads.core;

public final class RewardVideoClickEvent2 extends BaseRequest {
    /**
     * area is ae.c_2.d(videoPlayArea), source is always "ssp", seconds is the play progress as
     * given, and place is never set.
     */
    public RewardVideoClickEvent2(final int videoPlayArea, long videoPlayProgress, String creativeId, String requestId) {
        this.area = ae.c_2.d(videoPlayArea);
        this.source = "ssp";
        this.seconds = videoPlayProgress;
        this.cri = creativeId;
        this.sid = requestId;
    }
    @ie.c_2("source")
    private String source;

    @ie.c_2("place")
    private String place;

    @ie.c_2("area")
    private String area;

    @ie.c_2("seconds")
    private long seconds;

    @ie.c_2("cri")
    private String cri;

    @ie.c_2("sid")
    private String sid;

    @Override
    public final String getEventName() {
        return "rewardVideoClickTest";
    }

    @Override
    public final String getModuleName() {
        return "adflysdk_rewarded_video";
    }
}
