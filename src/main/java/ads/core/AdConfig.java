/*
 * Holds the ad SDK's remote configuration as a tree of objects whose fields carry Gson
 * @SerializedName keys, so each is filled from the matching JSON key and the getters only read it
 * back. The nested types split the tree into style group id lists (StyleWids), an endpoint
 * description for log delivery (ApiEndpoint) and per-format feature settings (FeatureConfig). A
 * key missing from the JSON leaves its field at the Java default: null for objects, arrays and
 * strings, 0 for ints. AdStyleConfig keeps its styles as a raw JsonObject and reads single
 * per-layout values on demand, falling back to a fixed default when a piece is missing or of the
 * wrong kind.
 */
package ads.core;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public final class AdConfig {

    // 广告过期时间
    @SerializedName("ad_expire_time")
    private int adExpireTime;

    // API主机
    @SerializedName("apiHost")
    private String apiHost;

    // 日志投递地址
    @SerializedName("easyLogInfo")
    private ApiEndpoint logEndpoint;

    // 样式组ID
    @SerializedName("styleWids")
    private StyleWids styleWids;

    // 功能配置
    @SerializedName("feature_config")
    private FeatureConfig featureConfig;

    // 插屏跳过时间
    @SerializedName("interstitial_skip_time")
    private int interstitialSkipTime;

    // 发布者标识
    @SerializedName("publisher_flag")
    private JsonElement publisherFlag;

    // 发布者名称
    @SerializedName("publisherName")
    private String publisherName;

    // 用户ID
    @SerializedName("uid")
    private String userId;


    /**
     * Zero when ad_expire_time is absent, as for every int field here; no unit conversion is
     * applied.
     */
    public final int getAdExpireTime() {
        return this.adExpireTime;
    }


    public final String getApiHost() {
        return this.apiHost;
    }


    /**
     * Null when easyLogInfo is absent; host, path, scheme, key and secret are exposed separately
     * and are not joined into a URL here.
     */
    public final ApiEndpoint getLogEndpoint() {
        return this.logEndpoint;
    }


    /**
     * Null when feature_config is absent, so callers must check before reaching the interstitial
     * or reward video settings.
     */
    public final FeatureConfig getFeatureConfig() {
        return this.featureConfig;
    }


    public final int getInterstitialSkipTime() {
        return this.interstitialSkipTime;
    }


    /**
     * Kept as a raw JSON element that can be a primitive, an object or an array, so callers must
     * check its kind before reading a value from it.
     */
    public final JsonElement getPublisherFlag() {
        return this.publisherFlag;
    }


    public final String getPublisherName() {
        return this.publisherName;
    }


    /**
     * Returns the field itself, so callers share the same arrays rather than copies.
     */
    public final StyleWids getStyleWids() {
        return this.styleWids;
    }


    public final String getUserId() {
        return this.userId;
    }

    // -----------------------------------------------------------------------


    public static final class StyleWids {

        // BANNER样式组ID
        @SerializedName("bannerWids")
        private String[] bannerWids;

        // 浮动图标样式组ID
        @SerializedName("floatIconWids")
        private String[] floatIconWids;

        // 插屏样式组ID
        @SerializedName("interstitialWids")
        private String[] interstitialWids;

        // 着陆页样式组ID
        @SerializedName("landingPageWids")
        private String[] landingPageWids;

        // MREC样式组ID
        @SerializedName("mrecWids")
        private String[] mrecWids;

        // 原生样式组ID
        @SerializedName("nativeWids")
        private String[] nativeWids;

        // 弹出式横幅样式组ID
        @SerializedName("popupBannerWids")
        private String[] popupBannerWids;

        // 激励视频样式组ID
        @SerializedName("rewardedVideoWids")
        private String[] rewardedVideoWids;

        // 开屏样式组ID
        @SerializedName("splashWids")
        private String[] splashWids;


        /**
         * Linear scan that answers false for a null array and for an empty one; for example
         * containsWid("b", {"a", "b"}) returns true at the second element.
         */
        public static boolean containsWid(String wid, String[] array) {
            if (null == array) {
                return false;
            }
            for (String str : array) {
                // TextUtils.equals treats two nulls as equal, so a null wid matches a null entry
                // in the array.
                if (TextUtils.equals(str, wid)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Membership tests are offered for five lists (banner, interstitial, MREC, native and
         * rewarded video); the other lists are reachable only through their getters.
         */
        public final boolean isBannerWid(String wid) {
            return containsWid(wid, this.bannerWids);
        }

        public final String[] getBannerWids() {
            return this.bannerWids;
        }

        public final String[] getFloatIconWids() {
            return this.floatIconWids;
        }

        public final boolean isInterstitialWid(String wid) {
            return containsWid(wid, this.interstitialWids);
        }

        public final String[] getInterstitialWids() {
            return this.interstitialWids;
        }

        public final String[] getLandingPageWids() {
            return this.landingPageWids;
        }

        public final boolean isMrecWid(String wid) {
            return containsWid(wid, this.mrecWids);
        }

        public final String[] getMrecWids() {
            return this.mrecWids;
        }

        public final boolean isNativeWid(String wid) {
            return containsWid(wid, this.nativeWids);
        }

        public final String[] getNativeWids() {
            return this.nativeWids;
        }

        public final String[] getPopupBannerWids() {
            return this.popupBannerWids;
        }

        public final boolean isRewardedVideoWid(String wid) {
            return containsWid(wid, this.rewardedVideoWids);
        }

        public final String[] getRewardedVideoWids() {
            return this.rewardedVideoWids;
        }

        public final String[] getSplashWids() {
            return this.splashWids;
        }
    }

    // -----------------------------------------------------------------------


    public static final class ApiEndpoint {

        // 主机地址
        @SerializedName("host")
        private String host;

        // 密钥
        @SerializedName("key")
        private String key;

        // 路径
        @SerializedName("path")
        private String path;

        // 协议
        @SerializedName("scheme")
        private String scheme;

        // 私钥
        @SerializedName("secret")
        private String secret;


        public final String getHost() {
            return this.host;
        }


        public final String getKey() {
            return this.key;
        }


        public final String getPath() {
            return this.path;
        }


        public final String getScheme() {
            return this.scheme;
        }


        public final String getSecret() {
            return this.secret;
        }
    }

    // -----------------------------------------------------------------------


    public static final class FeatureConfig {

        // 插屏广告样式配置
        @SerializedName("interstitial")
        private AdStyleConfig interstitial;

        // 激励视频样式配置
        @SerializedName("reward_video")
        private AdStyleConfig rewardVideo;

        // 开屏广告配置
        @SerializedName("splash_ad")
        private SplashConfig splashAd;


        public final AdStyleConfig getInterstitial() {
            return this.interstitial;
        }


        public final AdStyleConfig getRewardVideo() {
            return this.rewardVideo;
        }

        // ---------------------------------------------------------------


        public static final class AdStyleConfig {

            // 通用配置
            @SerializedName("general")
            private GeneralConfig general;

            // 样式配置
            @SerializedName("styles")
            private JsonObject styles;


            /**
             * Returns null when styles, the layout entry or "click_areas" is missing, or when the
             * layout entry is not a JsonObject. Any exception while reading an element discards the whole
             * list, so a partial list is never returned.
             */
            public final String[] getClickAreas(String layout) {
                if (this.styles == null) {
                    return null;
                }
                String[] result = null;
                JsonElement layoutElement = this.styles.get(layout);
                // Only a layout entry that is a JsonObject is read. Any other kind is treated as absent.
                if (layoutElement != null && layoutElement instanceof JsonObject) {
                    JsonObject layoutObj = layoutElement.getAsJsonObject();
                    if (layoutObj.has("click_areas")) {
                        try {
                            // For example ["close", "cta"] yields a two-element array, while
                            // ["close", {}] or a click_areas value that is not an array throws
                            // here and the method returns null.
                            JsonArray array = layoutObj.get("click_areas").getAsJsonArray();
                            String[] areas = new String[array.size()];
                            for (int i = 0; i < array.size(); ++i) {
                                areas[i] = array.get(i).getAsString();
                            }
                            result = areas;
                        } catch (Exception e) {
                            // malformed click areas are ignored
                        }
                    }
                }
                return result;
            }

            /**
             * Returns -1 whenever the value cannot be read: no styles, no layout entry, a layout
             * entry that is not an object, no close_icon_show_time key, or a value that cannot be
             * converted to an int.
             */
            public final int getCloseIconShowTime(String layout) {
                int result = -1;
                if (this.styles == null) {
                    return -1;
                }
                JsonElement layoutElement = this.styles.get(layout);
                if (layoutElement != null && layoutElement instanceof JsonObject) {
                    JsonObject layoutObj = layoutElement.getAsJsonObject();
                    if (layoutObj.has("close_icon_show_time")) {
                        try {
                            // A numeric string is accepted as well, so "5" reads as 5, while "abc"
                            // throws and the result stays -1.
                            result = layoutObj.get("close_icon_show_time").getAsInt();
                        } catch (Exception e) {
                            // malformed value keeps the default
                        }
                    }
                }
                return result;
            }

            /**
             * Reads the position string of the layout's last_overlay_ad object, returning null at
             * every missing step.
             */
            public final String getLastOverlayPosition(String layout) {
                if (this.styles == null) {
                    return null;
                }
                JsonElement layoutElement = this.styles.get(layout);
                if (layoutElement != null && layoutElement instanceof JsonObject) {
                    JsonObject layoutObj = layoutElement.getAsJsonObject();
                    JsonObject lastOverlayObj = null;
                    try {
                        // get returns null for a missing key, so the resulting
                        // NullPointerException, like the exception for a value that is not an
                        // object, lands in the catch and leaves lastOverlayObj null.
                        lastOverlayObj = layoutObj.get("last_overlay_ad").getAsJsonObject();
                    } catch (Exception e) {
                        // missing or malformed overlay config
                    }
                    if (lastOverlayObj == null) {
                        return null;
                    }
                    return lastOverlayObj.has("position") ? lastOverlayObj.get("position").getAsString() : null;
                }
                return null;
            }

            /**
             * Defaults to true at every missing step, so a layout without last_overlay_ad or
             * without play_area_clickable stays clickable; only a value present in the config can
             * turn it off.
             */
            public final boolean isPlayAreaClickable(String layout) {
                if (this.styles == null) {
                    return true;
                }
                boolean clickable = true;
                JsonElement layoutElement = this.styles.get(layout);
                if (layoutElement != null && layoutElement instanceof JsonObject) {
                    JsonObject layoutObj = layoutElement.getAsJsonObject();
                    JsonObject lastOverlayObj = null;
                    try {
                        lastOverlayObj = layoutObj.get("last_overlay_ad").getAsJsonObject();
                    } catch (Exception e) {
                        // missing or malformed overlay config
                    }
                    if (lastOverlayObj == null) {
                        return true;
                    }
                    if (lastOverlayObj.has("play_area_clickable")) {
                        try {
                            // A string value is parsed as text, so "false" gives false; a
                            // non-boolean primitive such as 1 also reads as false here instead of
                            // keeping the default.
                            clickable = lastOverlayObj.get("play_area_clickable").getAsBoolean();
                        } catch (Exception e2) {
                            // malformed value keeps the default
                        }
                    }
                }
                return clickable;
            }


            public final GeneralConfig getGeneral() {
                return this.general;
            }


            /**
             * Returns the live JsonObject, so changes made through it alter what the per-layout
             * readers in this class return.
             */
            public final JsonObject getStyles() {
                return this.styles;
            }

            //----------------------------------------------------------------------

            public static final class GeneralConfig {

                // 负面反馈配置
                @SerializedName("neg_feedback")
                private NegFeedbackConfig negFeedback;


                /**
                 * Null when general or neg_feedback is absent from the JSON.
                 */
                public final NegFeedbackConfig getNegFeedback() {
                    return this.negFeedback;
                }

                //----------------------------------------------------------------------

                public static final class NegFeedbackConfig {

                    // 关闭次数阈值
                    @SerializedName("close_times_threshold")
                    private int closeTimesThreshold;

                    // 总显示次数
                    @SerializedName("total_show_times")
                    private int totalShowTimes;


                    /**
                     * Zero when close_times_threshold is absent, which callers cannot tell apart
                     * from an explicit 0.
                     */
                    public final int getCloseTimesThreshold() {
                        return this.closeTimesThreshold;
                    }


                    public final int getTotalShowTimes() {
                        return this.totalShowTimes;
                    }
                }
            }
        }

        //----------------------------------------------------------------------

        public static final class SplashConfig {

            // 可跳过广告间隔
            @SerializedName("skip_ad_interval")
            private int skipAdInterval;
        }
    }
}
