package ads.core;

import com.google.gson.annotations.SerializedName;

/**
 * Fields are serialized under the key names in their ie.c_2 annotations. The source field always
 * starts as "ssp".
 */
public final class RewardVideoFinishEvent extends BaseRequest {

    @SerializedName("cri")
    private String creativeId;

    @SerializedName("play_seconds")
    private long playSeconds;

    @SerializedName("place")
    private String place;

    @SerializedName("sid")
    private String sid;

    @SerializedName("source")
    private String source = "ssp";


    @Override
    public final String getEventName() {
        return "rewardVideoFinish";
    }


    @Override
    public final String getModuleName() {
        return "adflysdk_rewarded_video";
    }

    /**
     * The parameter order differs from the field order: playSeconds is the last parameter.
     */
    public RewardVideoFinishEvent(String creativeId, String place, String sid, long playSeconds) {
        this.creativeId = creativeId;
        this.playSeconds = playSeconds;
        this.place = place;
        this.sid = sid;
    }
}
