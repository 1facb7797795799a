package com.fenreria.sdk;

import com.fenreria.sdk.asset.TextAsset;
import com.fenreria.sdk.asset.ImageAsset;

/**
 * Native ad with three images in a row (format 2): its texts and icon, and the images laid out at
 * aspect_ratio (width / height).
 */
public final class NativeThreeImageAdObject extends AdObject {
    public TextAsset title;
    public TextAsset desc;
    public TextAsset button;
    public TextAsset icon;
    public ImageAsset[] images;
    public float aspectRatio;
}
