package ads.core;

public final class InterstitialShowEvent extends BaseRequest {

    @ie.c_2("wid")
    private String widId;

    @ie.c_2("result")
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

    /**
     * Serialized under "result". The JSON names come from the annotations, not from the Java field
     * names.
     */
    public static final class ShowResult {

        @ie.c_2("success")
        private boolean success;

        @ie.c_2("error")
        private int error;

        @ie.c_2("msg")
        private String message;

        @ie.c_2("duration")
        private float duration;

        /**
         * Duration is passed in milliseconds and stored in seconds, e.g. 2500 ms becomes 2.5.
         */
        public ShowResult(int error, long durationMs, String message, boolean success) {
            this.success = success;
            this.error = error;
            this.message = message;
            this.duration = (float) (durationMs / 1000.0);
        }
    }
}
