package com.fenreria.sdk;

import com.fenreria.sdk.g_2.b_2;
import com.fenreria.sdk.model.AdPayload;

/**
 * Rewarded video with an end card: icon, title, description and button.
 */
public final class RewardedVideoAdObject extends AdObject {
    public AdPayload video;
    public b_2 icon;
    public b_2 title;
    public b_2 desc;
    public b_2 button;

    public AdPayload m() {
        return video;
    }

    public b_2 h() {
        return icon;
    }

    public b_2 l() {
        return title;
    }

    public b_2 j() {
        return desc;
    }

    public b_2 i() {
        return button;
    }
}
