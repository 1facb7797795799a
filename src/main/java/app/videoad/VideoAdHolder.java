/*
 * Wraps one ad's data with the listeners and flags that follow it through loading and display.
 */
package app.videoad;

import app.pelmevan.SdkConfig;
import com.fenreria.sdk.AdData;
import com.fenreria.sdk.model.AdPayload;
import com.fenreria.sdk.model.AdResponse;

/**
 * 视频广告的承载体，能继续传递与状态相关的数据和事件逻辑
 */
public final class VideoAdHolder {

    public AdData ad;//广告数据
    public AdResponse adResponse;
    public AdPayload loadedAd;

    public final long createdTime;
    public boolean showing;
    public AdLoadListener listener;
    public ShowListener showListener;

    public VideoAdHolder(AdData ad, AdResponse response) {
        this.ad = ad;
        this.adResponse = response;
        this.createdTime = System.currentTimeMillis();
    }

    public VideoAdHolder(AdData ad, AdPayload loadedAd) {
        this.ad = ad;
        this.loadedAd = loadedAd;
        this.createdTime = System.currentTimeMillis();
    }

    /**
     * Valid while the ad reports itself available and its age stays within a limit in seconds
     * taken from SdkConfig height, with values under 60 replaced by 3000. A value of 120 allows
     * two minutes, and 30 allows fifty minutes; the long multiply avoids int overflow.
     */
    public final boolean isValid() {
        if (ad != null && ad.isAvailable()) {
            int valid = SdkConfig.Holder.INSTANCE.height;
            if (valid < 60) {
                valid = 3000;
            }
            return System.currentTimeMillis() - createdTime <= valid * 1000L;
        }
        return false;
    }

    /**
     * Prefers loadedAd's URL, then the first video of the response, and returns null when neither
     * gives one.
     */
    public final String getVideoUrl() {
        if (loadedAd != null) {
            return loadedAd.f();
        }
        if (adResponse != null && adResponse.getVideos() != null
                && adResponse.getVideos().length > 0) {
            return adResponse.getVideos()[0].getUrl();
        }
        return null;
    }
}
