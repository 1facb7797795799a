package com.fenreria.sdk;

import com.fenreria.sdk.model.AdPayload;
import com.fenreria.sdk.model.AdResponse;

/**
 * Interstitial video: one video, or a list of videos.
 */
public final class InterstitialAdObject extends AdObject {
    public AdPayload video;
    public AdResponse videos;

    public AdPayload m() {
        return video;
    }

    public AdResponse k() {
        return videos;
    }
}
