/*
 * Play event for the interstitial module. It carries a source, a sid, and a cached flag that
 * starts true. The one constructor always leaves place null.
 */
package ads.core;

import com.google.gson.annotations.SerializedName;

public final class PlayEvent extends BaseRequest {

    @SerializedName("cached")
    private boolean cached = true;

    @SerializedName("source")
    private String source;

    @SerializedName("place")
    private String place;

    @SerializedName("sid")
    private String sid;

    public PlayEvent(String source, String sid) {
        this.source = source;
        this.place = null;
        this.sid = sid;
    }

    @Override
    public final String getModuleName() {
        return "adflysdk_interstitial";
    }

    @Override
    public final String getEventName() {
        return "play";
    }
}
