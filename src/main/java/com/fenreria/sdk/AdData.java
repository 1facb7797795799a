package com.fenreria.sdk;

import android.text.TextUtils;

import com.google.gson.JsonObject;

import ads.core.GsonParser;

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
    /**
     * Tracker URLs of the ad, sent when it is shown and when it is clicked.
     */
    public String[] impTrackers = new String[0];
    public String[] clickTrackers = new String[0];
    public transient AdObject creative;

    public boolean isAvailable() {
        return !TextUtils.isEmpty(sid) && creative != null;
    }

    /**
     * The ad as the server sent it, creative included, for a show activity's intent.
     */
    public String toJson() {
        JsonObject json = GsonParser.gson.toJsonTree(this).getAsJsonObject();
        json.add("creative", GsonParser.gson.toJsonTree(creative));
        return json.toString();
    }

    public static AdData fromJson(String json) {
        return GsonParser.gson.fromJson(json, AdData.class);
    }
}
