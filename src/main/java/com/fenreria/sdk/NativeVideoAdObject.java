package com.fenreria.sdk;

import com.fenreria.sdk.asset.TextAsset;
import com.fenreria.sdk.model.AdPayload;

/**
 * Native video ad (format 5): its texts and icon, the video laid out at aspect_ratio (width /
 * height), and the link text shown over the video.
 */
public final class NativeVideoAdObject extends AdObject {
    public TextAsset title;
    public TextAsset desc;
    public TextAsset button;
    public TextAsset icon;
    public AdPayload video;
    public TextAsset linkText;
    public float aspectRatio;
}
