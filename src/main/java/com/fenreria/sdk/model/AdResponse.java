/*
 * Wraps an array of videos, each of which exposes only its url through getUrl.
 */
package com.fenreria.sdk.model;

/**
 * Videos of an ad, best first.
 */
public final class AdResponse {
    public Video[] videos;

    public Video[] getVideos() {
        return videos;
    }

    public static final class Video {
        public String url;

        public String getUrl() {
            return url;
        }
    }
}
