package com.fenreria.sdk.asset;

/**
 * Text of an asset (a title, a button label, an icon url).
 */
public final class TextAsset {
    public String value;

    public String a() {
        return value;
    }
}
