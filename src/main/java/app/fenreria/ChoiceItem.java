package app.fenreria;

import json.JsonName;

/**
 * Filled from JSON under the names identify and title; it has no setters.
 */
public final class ChoiceItem {
    @JsonName("identify")
    private String identify;

    @JsonName("title")
    private String title;

    public final String getIdentify() {
        return this.identify;
    }

    public final String getTitle() {
        return this.title;
    }
}
