/*
 * An event request named rewardVideoClickTest in the adflysdk_rewarded_video module, built only
 * from its constructor, with Gson writing its fields under their SerializedName keys.
 */
package ads.core;

import com.google.gson.annotations.SerializedName;

public final class RewardVideoTestClickEvent extends BaseRequest {
    /**
     * area is RewardVideoClickEvent.AdArea.values()[videoPlayArea].label, source is always "ssp", seconds is the play progress as
     * given, and place is never set.
     */
    public RewardVideoTestClickEvent(final int videoPlayArea, long videoPlayProgress, String creativeId, String requestId) {
        // An index outside the AdArea values throws ArrayIndexOutOfBoundsException before any
        // field is set.
        this.area = RewardVideoClickEvent.AdArea.values()[videoPlayArea].label;
        this.source = "ssp";
        this.seconds = videoPlayProgress;
        this.cri = creativeId;
        this.sid = requestId;
    }
    @SerializedName("source")
    private String source;

    /**
     * Stays null; Gson by default leaves null fields out of its output.
     */
    @SerializedName("place")
    private String place;

    @SerializedName("area")
    private String area;

    @SerializedName("seconds")
    private long seconds;

    @SerializedName("cri")
    private String cri;

    @SerializedName("sid")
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
