/*
 * Process-wide settings reached through Holder.INSTANCE. The custom host checks read publisherId
 * and skip custom hosts when it prints as "0".
 */
package app.pelmevan;

import com.google.gson.JsonElement;

import ads.core.AdConfig;

public final class SdkConfig {

    public String baseUrl;

    public String appKey;

    public String appSecret;

    public JsonElement publisherId;

    public int width;

    public int height;

    public AdConfig.StyleWids adSettings;

    public AdConfig.FeatureConfig adInfo;

    public String userAgent;

    public String deviceId;

    public String sdkVersion;

    public String os;

    public static final class Holder {

        public static final SdkConfig INSTANCE = new SdkConfig();
    }
}
