package com.fenreria.sdk.g_2;

/**
 * Image asset of an ad.
 */
public final class d_2 {
    public String url;

    public String g() {
        return url;
    }
}
