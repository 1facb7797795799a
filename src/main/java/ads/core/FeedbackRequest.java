package ads.core;

import annotations.JsonKey;

public final class FeedbackRequest extends BaseRequest {
    @JsonKey("wid")
    private String widgetId;

    @JsonKey("cri")
    private String creativeId;

    @JsonKey("sid")
    private String sessionId;

    @JsonKey("identify")
    private String identity;

    @JsonKey("title")
    private String title;

    @Override
    public final String getEventName() {
        return "feedback";
    }

    @Override
    public final String getCategory() {
        return "adflysdk_rewarded_video";
    }

    /**
     * Arguments follow field order: widget, creative, session, identity, title.
     */
    public FeedbackRequest(String str, String str2, String str3, String str4, String str5) {
        this.widgetId = str;
        this.creativeId = str2;
        this.sessionId = str3;
        this.identity = str4;
        this.title = str5;
    }
}
