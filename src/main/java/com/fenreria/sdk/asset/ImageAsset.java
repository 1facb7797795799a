package com.fenreria.sdk.asset;

/**
 * Image asset of an ad.
 */
public final class ImageAsset {
    public String url;

    public String g() {
        return url;
    }
}
