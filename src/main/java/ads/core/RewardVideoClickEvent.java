/*
 * Event payload for a click inside a rewarded video ad. The constructor stores the clicked area as
 * its label string, fixes source to "ssp", and keeps play time, cri, place and sid, all serialized
 * under their @SerializedName keys; the overrides give the module and event names.
 */
package ads.core;

import com.google.gson.annotations.SerializedName;

public final class RewardVideoClickEvent extends BaseRequest {

    // 区域
    @SerializedName("area")
    private String area;

    // 源
    @SerializedName("source")
    private String source;

    // 播放时间
    @SerializedName("playtime")
    private long playtime;

    // 准则
    @SerializedName("cri")
    private String criteria;

    // 放置
    @SerializedName("place")
    private String place;

    // 会话ID
    @SerializedName("sid")
    private String sessionId;


    /**
     * Each constant carries the exact string written into the area field; the labels differ in
     * letter case, such as "Bbanner" and "bBannerButton", and must be kept as they are.
     */
    public enum AdArea {
        ALL("all"),
        BBANNER("Bbanner"),
        BBANNERBUTTON("bBannerButton"),
        FBBANNER("fbBanner"),
        FBBANNERBUTTON("fbBannerButton"),
        FINISHBANNER("finishBanner"),
        FINISHBANNERBUTTON("finishBannerButton");

        public String label;

        private AdArea(String label) {
            this.label = label;
        }
    }


    public RewardVideoClickEvent(AdArea area, long playtime, String criteria, String place, String sessionId) {
        // The label is read from area at once, so a null area throws NullPointerException.
        this.area = area.label;
        this.source = "ssp";
        this.playtime = playtime;
        this.criteria = criteria;
        this.place = place;
        this.sessionId = sessionId;
    }


    @Override
    public final String getModuleName() {
        return "adflysdk_rewarded_video";
    }


    @Override
    public final String getEventName() {
        return "rewardVideoClick";
    }
}
