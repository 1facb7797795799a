/*
 * Event that reports a rewarded video play with its source and sid; place is always null and
 * cached always true, since nothing else sets them.
 */
package ads.core;

import com.google.gson.annotations.SerializedName;

public final class RewardVideoPlayEvent extends BaseRequest {
    public RewardVideoPlayEvent(String source, String sid) {
        this.source = source;
        this.place = null;
        this.sid = sid;
    }
    @SerializedName("source")
    private String source;

    @SerializedName("place")
    private String place;

    @SerializedName("cached")
    private boolean cached = true;

    @SerializedName("sid")
    private String sid;

    /**
     * The event and module names are fixed, so every instance reports under the same pair.
     */
    @Override
    public final String getEventName() {
        return "rewardVideoPlay";
    }

    @Override
    public final String getModuleName() {
        return "adflysdk_rewarded_video";
    }
}
