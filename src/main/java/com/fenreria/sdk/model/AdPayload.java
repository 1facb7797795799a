/*
 * Holds a video asset's url, mime type and duration as strings, with a getter for the url and a
 * setter for each field.
 */
package com.fenreria.sdk.model;

/**
 * Video asset of an ad.
 */
public final class AdPayload {
    public String url;
    public String mimeType;
    public String duration;

    public String f() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void b(String mimeType) {
        this.mimeType = mimeType;
    }

    public void d(String duration) {
        this.duration = duration;
    }
}
