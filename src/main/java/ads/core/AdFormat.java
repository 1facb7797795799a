/*
 * Enumerates ad formats, pairing each with the AdObject subclass used for it and its placement ID
 * string. Several formats can share one class: NATIVE_IMG_S_ONE and NATIVE_IMG_B both use
 * NativeImageAdObject and differ only by placement ID ("23" vs "3"). Code that must tell such
 * formats apart has to look at the constant or at placementId, not at adClass.
 */
package ads.core;

import com.fenreria.sdk.AdObject;
import com.fenreria.sdk.FlowVastVideoAdObject;
import com.fenreria.sdk.InterstitialAdObject;
import com.fenreria.sdk.NativeImageAdObject;
import com.fenreria.sdk.NativeThreeImageAdObject;
import com.fenreria.sdk.NativeVideoAdObject;
import com.fenreria.sdk.RewardedVideo1AdObject;
import com.fenreria.sdk.RewardedVideo201AdObject;
import com.fenreria.sdk.RewardedVideo2AdObject;
import com.fenreria.sdk.RewardedVideo3AdObject;
import com.fenreria.sdk.RewardedVideo4AdObject;
import com.fenreria.sdk.RewardedVideoAdObject;
import com.fenreria.sdk.SplashImageAdObject;
import com.fenreria.sdk.SplashVideoAdObject;

/**
 * 广告类型
 */
public enum AdFormat {
    /**
     * placementId:23
     * 原生广告，小图
     */
    NATIVE_IMG_S_ONE(NativeImageAdObject.class, "23"),

    /**
     * placementId:2
     * 原生广告，三张小图
     */
    NATIVE_IMG_S_THREE(NativeThreeImageAdObject.class, "2"),

    /**
     * placementId:3
     * 原生广告，大图
     */
    NATIVE_IMG_B(NativeImageAdObject.class, "3"),

    /**
     * placementId:5
     * 原生广告，视频
     */
    NATIVE_VIDEO(NativeVideoAdObject.class, "5"),

    /**
     * placementId:7
     * 插屏广告
     */
    INTERSTITIAL(InterstitialAdObject.class, "7"),
    
    /**
     * placementId:8
     * 激励视屏
     */
    REWARDED_VIDEO(RewardedVideoAdObject.class, "8"),

    /**
     * placementId:9
     * 激励视屏
     */
    REWARDED_VIDEO1(RewardedVideo1AdObject.class, "9"),

    /**
     * placementId:10
     * 激励视屏
     */
    REWARDED_VIDEO2(RewardedVideo2AdObject.class, "10"),

    /**
     * placementId:11
     * 激励视屏
     */
    REWARDED_VIDEO3(RewardedVideo3AdObject.class, "11"),

    /**
     * placementId:12
     * 激励视屏
     */
    REWARDED_VIDEO4(RewardedVideo4AdObject.class, "12"),

    /**
     * placementId:201
     * 激励视屏
     */
    REWARDED_VIDEO201(RewardedVideo201AdObject.class, "201"),

    /**
     * placementId:19
     * 开屏
     */
    SPLASH_IMG(SplashImageAdObject.class, "19"),

    /**
     * placementId:21
     * 开屏视屏广告
     */
    SPLASH_VIDEO(SplashVideoAdObject.class, "21"),

    /**
     * placementId:29
     * 信息流Vast视频广告
     */
    FLOW_VAST_VIDEO(FlowVastVideoAdObject.class, "29");

    /**
     * Placement ID as a decimal string, e.g. "201" for REWARDED_VIDEO201; the values are distinct
     * across the constants but not contiguous.
     */
    public final String placementId;
    /**
     * The concrete AdObject type for this format, held as a class object; the bound admits only
     * AdObject subclasses.
     */
    public final Class<? extends AdObject> adClass;

    /**
     * Arguments come class first, then ID, the reverse of the field order; both fields are final
     * and set once per constant.
     */
    AdFormat(Class<? extends AdObject> adClass, String placementId) {
        this.placementId = placementId;
        this.adClass = adClass;
    }
}
