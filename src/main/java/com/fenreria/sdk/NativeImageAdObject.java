package com.fenreria.sdk;

import com.fenreria.sdk.g_2.b_2;
import com.fenreria.sdk.g_2.d_2;

/**
 * Native ad with one image (formats 23 and 3): its texts and icon, and the image laid out at
 * aspect_ratio (width / height).
 */
public final class NativeImageAdObject extends AdObject {
    public b_2 title;
    public b_2 desc;
    public b_2 button;
    public b_2 icon;
    public d_2 image;
    public float aspectRatio;
}
