/*
 * Holds one choice, an identifier and a display title, which Gson fills from the JSON keys
 * identify and title; the fields are read only through getters.
 */
package app.fenreria;

import com.google.gson.annotations.SerializedName;

public final class ChoiceItem {
    @SerializedName("identify")
    private String identify;

    @SerializedName("title")
    private String title;

    public final String getIdentify() {
        return this.identify;
    }

    public final String getTitle() {
        return this.title;
    }
}
