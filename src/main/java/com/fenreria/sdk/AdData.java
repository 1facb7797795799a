package com.fenreria.sdk;

import android.text.TextUtils;

/**
 * One ad served by the SDK's ad server. creative is read by AdDataAdapter, by the class the
 * ad's wid names in AdFormat.
 */
public class AdData {
    public String sid;
    public String adId;
    public String wid;
    public String source;
    public LandingInfo landing;
    public transient AdObject creative;

    public boolean isAvailable() {
        return !TextUtils.isEmpty(sid) && creative != null;
    }
}
