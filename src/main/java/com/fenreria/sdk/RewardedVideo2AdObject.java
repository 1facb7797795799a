/*
 * Creative holding only a video asset, with no end-card or popup texts.
 */
package com.fenreria.sdk;

import com.fenreria.sdk.model.AdPayload;

/**
 * Rewarded video alone.
 */
public final class RewardedVideo2AdObject extends AdObject {
    public AdPayload video;

    public AdPayload getVideo() {
        return video;
    }
}
