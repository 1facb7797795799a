package com.fenreria.sdk;

import com.fenreria.sdk.g_2.k_2;
import com.fenreria.sdk.model.AdPayload;

/**
 * In-feed VAST video: g is filled from the parsed VAST document.
 */
public final class FlowVastVideoAdObject extends AdObject {
    public k_2 vast;
    public transient AdPayload g;

    public k_2 i() {
        return vast;
    }
}
