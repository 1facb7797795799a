package com.fenreria.sdk.asset;

/**
 * Landing page of an ad, by url.
 */
public final class LandingPage {
    public String value;

    public String a() {
        return value;
    }
}
