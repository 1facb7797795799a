/*
 * Event record for a rewarded-video load, reported under the module and event names returned
 * below. Gson writes the fields under the short keys given in their SerializedName annotations.
 */
package ads.core;

import com.google.gson.annotations.SerializedName;

public final class RewardVideoLoadEvent extends BaseRequest {

    @SerializedName("wid")
    private String adId;

    @SerializedName("result")
    private Result result;

    public RewardVideoLoadEvent(String adId, Result result) {
        this.adId = adId;
        this.result = result;
    }

    @Override
    public final String getModuleName() {
        return "adflysdk_rewarded_video";
    }

    @Override
    public final String getEventName() {
        return "rewardVideoLoad";
    }

    public static final class Result {
        @SerializedName("success")
        private boolean success;

        @SerializedName("error")
        private int error;

        @SerializedName("msg")
        private String message;

        @SerializedName("duration")
        private float duration;

        /**
         * The parameter order (error, duration, message, success) differs from the field order.
         */
        public Result(int error, long duration, String message, boolean success) {
            this.success = success;
            this.error = error;
            this.message = message;
            // The duration arrives in milliseconds and is stored as seconds, so 2500 becomes 2.5.
            this.duration = (float) (duration / 1000.0);
        }
    }
}
