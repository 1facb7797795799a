package com.fenreria.sdk;

import com.fenreria.sdk.g_2.f_2;
import com.fenreria.sdk.model.AdPayload;

/**
 * Rewarded video followed by a landing page, which is cached for offline use once loaded.
 */
public final class RewardedVideo1AdObject extends AdObject {
    public AdPayload video;
    public f_2 landingPage;

    public AdPayload j() {
        return video;
    }

    public f_2 h() {
        return landingPage;
    }
}
