/*
 * Request body for a rewarded video feedback event. Gson writes its five fields under short keys
 * such as wid and sid, and the overrides fix the event and module names.
 */
package ads.core;

import com.google.gson.annotations.SerializedName;

public final class FeedbackRequest extends BaseRequest {
    @SerializedName("wid")
    private String widgetId;

    @SerializedName("cri")
    private String creativeId;

    @SerializedName("sid")
    private String sessionId;

    @SerializedName("identify")
    private String identity;

    @SerializedName("title")
    private String title;

    @Override
    public final String getEventName() {
        return "feedback";
    }

    @Override
    public final String getModuleName() {
        return "adflysdk_rewarded_video";
    }

    /**
     * Arguments map by position to widget, creative, session, identity and title; none is checked,
     * and by default Gson leaves null fields out of the JSON.
     */
    public FeedbackRequest(String str, String str2, String str3, String str4, String str5) {
        this.widgetId = str;
        this.creativeId = str2;
        this.sessionId = str3;
        this.identity = str4;
        this.title = str5;
    }
}
