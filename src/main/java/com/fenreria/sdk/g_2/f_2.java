package com.fenreria.sdk.g_2;

/**
 * Landing page of an ad, by url.
 */
public final class f_2 {
    public String value;

    public String a() {
        return value;
    }
}
