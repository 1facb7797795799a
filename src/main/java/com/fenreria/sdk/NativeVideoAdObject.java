package com.fenreria.sdk;

import com.fenreria.sdk.g_2.b_2;
import com.fenreria.sdk.model.AdPayload;

/**
 * Native video ad (format 5): its texts and icon, the video laid out at aspect_ratio (width /
 * height), and the link text shown over the video.
 */
public final class NativeVideoAdObject extends AdObject {
    public b_2 title;
    public b_2 desc;
    public b_2 button;
    public b_2 icon;
    public AdPayload video;
    public b_2 linkText;
    public float aspectRatio;
}
