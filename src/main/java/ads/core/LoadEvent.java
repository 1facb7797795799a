/*
 * Gson request body for an interstitial load event. It holds the widget id and a nested result
 * with a success flag, error code, message and duration.
 */
package ads.core;

import com.google.gson.annotations.SerializedName;

public final class LoadEvent extends BaseRequest {
    @SerializedName("wid")
    private String widgetId;

    @SerializedName("result")
    private LoadResult loadResult;

    public static final class LoadResult {
        @SerializedName("success")
        private boolean success;

        @SerializedName("error")
        private int errorCode;

        @SerializedName("msg")
        private String message;

        @SerializedName("duration")
        private float durationSeconds;

        /**
         * Arguments come as error code, milliseconds, message, success. The duration is stored in
         * seconds, for example 2500 becomes 2.5, and dividing by 1000.0d keeps the fraction that
         * integer division would lose.
         */
        public LoadResult(int i, long j, String str, boolean z) {
            this.success = z;
            this.errorCode = i;
            this.message = str;
            this.durationSeconds = (float) (j / 1000.0d);
        }
    }

    @Override
    public final String getEventName() {
        return "load";
    }

    @Override
    public final String getModuleName() {
        return "adflysdk_interstitial";
    }

    public LoadEvent(String str, LoadResult loadResult) {
        this.widgetId = str;
        this.loadResult = loadResult;
    }
}
