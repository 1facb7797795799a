package com.fenreria.sdk;

import com.fenreria.sdk.asset.LandingPage;
import com.fenreria.sdk.model.AdPayload;

/**
 * Rewarded video followed by a landing page, which is cached for offline use once loaded.
 */
public final class RewardedVideo1AdObject extends AdObject {
    public AdPayload video;
    public LandingPage landingPage;

    public AdPayload getVideo() {
        return video;
    }

    public LandingPage getLandingPage() {
        return landingPage;
    }
}
