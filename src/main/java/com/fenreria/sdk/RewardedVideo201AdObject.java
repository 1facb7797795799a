/*
 * Holds the single video asset of this rewarded creative, returned by getVideo.
 */
package com.fenreria.sdk;

import com.fenreria.sdk.model.AdPayload;

/**
 * Rewarded video of format 201.
 */
public final class RewardedVideo201AdObject extends AdObject {
    public AdPayload video;

    public AdPayload getVideo() {
        return video;
    }
}
