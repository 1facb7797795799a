package com.fenreria.sdk.asset;

/**
 * VAST tag of an ad: a url, or the VAST XML itself.
 */
public final class VastTag {
    public String value;

    public String a() {
        return value;
    }
}
