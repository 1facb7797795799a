package com.fenreria.sdk;

import com.fenreria.sdk.asset.TextAsset;
import com.fenreria.sdk.model.AdPayload;

/**
 * Rewarded video whose mid popup (type 12) has an icon, a title, a description and a button.
 */
public final class RewardedVideo4AdObject extends AdObject {
    public AdPayload video;
    public TextAsset icon;
    public TextAsset title;
    public TextAsset desc;
    public TextAsset button;

    public AdPayload getVideo() {
        return video;
    }

    public TextAsset h() {
        return icon;
    }

    public TextAsset l() {
        return title;
    }

    public TextAsset j() {
        return desc;
    }

    public TextAsset i() {
        return button;
    }
}
