package ads.core;

/**
 * Reports how a rewarded video load turned out, under the names given in the annotations.
 */
public final class RewardVideoLoadEvent extends BaseRequest {

    @ie.c_2("wid")
    private String adId;

    @ie.c_2("result")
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
        @ie.c_2("success")
        private boolean success;

        @ie.c_2("error")
        private int error;

        @ie.c_2("msg")
        private String message;

        @ie.c_2("duration")
        private float duration;

        /**
         * duration arrives in milliseconds and is stored in seconds, so 2500 becomes 2.5.
         */
        public Result(int error, long duration, String message, boolean success) {
            this.success = success;
            this.error = error;
            this.message = message;
            this.duration = (float) (duration / 1000.0);
        }
    }
}
