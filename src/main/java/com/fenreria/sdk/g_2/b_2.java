package com.fenreria.sdk.g_2;

/**
 * Text of an asset (a title, a button label, an icon url).
 */
public final class b_2 {
    public String value;

    public String a() {
        return value;
    }
}
