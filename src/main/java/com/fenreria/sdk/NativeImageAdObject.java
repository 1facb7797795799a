package com.fenreria.sdk;

import com.fenreria.sdk.asset.TextAsset;
import com.fenreria.sdk.asset.ImageAsset;

/**
 * Native ad with one image (formats 23 and 3): its texts and icon, and the image laid out at
 * aspect_ratio (width / height).
 */
public final class NativeImageAdObject extends AdObject {
    public TextAsset title;
    public TextAsset desc;
    public TextAsset button;
    public TextAsset icon;
    public ImageAsset image;
    public float aspectRatio;
}
