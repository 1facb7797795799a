package com.fenreria.sdk;

/**
 * Creative of an ad; each ad format has its own subclass (see AdFormat).
 */
public abstract class AdObject {
    public Link link;

    public void c(Link link) {
        this.link = link;
    }

    /**
     * Click-through or download link of the creative.
     */
    public static final class Link {
        public String url;

        public String c() {
            return url;
        }

        public void d(String url) {
            this.url = url;
        }
    }
}
