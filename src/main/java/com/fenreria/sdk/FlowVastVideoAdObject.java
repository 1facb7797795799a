package com.fenreria.sdk;

import com.fenreria.sdk.asset.VastTag;
import com.fenreria.sdk.model.AdPayload;

/**
 * In-feed VAST video: video is filled from the parsed VAST document.
 */
public final class FlowVastVideoAdObject extends AdObject {
    public VastTag vast;
    public transient AdPayload video;

    public VastTag getVast() {
        return vast;
    }
}
