package com.fenreria.sdk.g_2;

/**
 * Text asset of an ad.
 */
public class b_2 {
    public String text;

    public String a() {
        return this.text;
    }
}
