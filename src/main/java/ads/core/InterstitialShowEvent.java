/*
 * Reports the outcome of an interstitial show under module adflysdk_interstitial and event show.
 * Gson writes wid and a nested result holding success, error, msg and duration, plus the uid and
 * version fields set by BaseRequest.
 */
package ads.core;

import com.google.gson.annotations.SerializedName;

public final class InterstitialShowEvent extends BaseRequest {

    @SerializedName("wid")
    private String widId;

    @SerializedName("result")
    private ShowResult result;

    public InterstitialShowEvent(String widId, ShowResult result) {
        this.widId = widId;
        this.result = result;
    }

    @Override
    public final String getModuleName() {
        return "adflysdk_interstitial";
    }

    @Override
    public final String getEventName() {
        return "show";
    }

    public static final class ShowResult {

        @SerializedName("success")
        private boolean success;

        @SerializedName("error")
        private int error;

        @SerializedName("msg")
        private String message;

        @SerializedName("duration")
        private float duration;

        public ShowResult(int error, long durationMs, String message, boolean success) {
            this.success = success;
            this.error = error;
            this.message = message;
            // Milliseconds become seconds in floating point; for example, 2500 ms is stored as
            // 2.5.
            this.duration = (float) (durationMs / 1000.0);
        }
    }
}
