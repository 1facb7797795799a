package app.pelmevan;

import ads.core.AdConfig;

/**
 * Process-wide settings reached through Holder.INSTANCE.
 */
public final class SdkConfig {

    public String baseUrl;

    public String appKey;

    public String appSecret;

    public he.g_2 publisherId;

    public int screenWidth;

    public int screenHeight;

    public AdConfig.StyleWids styleWids;

    public AdConfig.FeatureConfig featureConfig;

    public String userAgent;

    /**
     * The instance is created when Holder is first touched.
     */
    public static final class Holder {

        public static final SdkConfig INSTANCE = new SdkConfig();
    }
}
