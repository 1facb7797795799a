package com.fenreria.sdk;

/**
 * Where a click on an ad leads.
 */
public class LandingInfo {
    public ClickAction clickAction;

    public ClickAction getClickAction() {
        return this.clickAction;
    }

    /**
     * The link, the store link and how to open them (see LinkOpener.openByType).
     */
    public static class ClickAction {
        public String link;
        public String storeLink;
        public int openType;

        public String getLink() {
            return this.link;
        }

        public String getStoreLink() {
            return this.storeLink;
        }

        public int getOpenType() {
            return this.openType;
        }
    }
}
