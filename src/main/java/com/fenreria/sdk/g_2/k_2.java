package com.fenreria.sdk.g_2;

/**
 * VAST tag of an ad: a url, or the VAST XML itself.
 */
public final class k_2 {
    public String value;

    public String a() {
        return value;
    }
}
