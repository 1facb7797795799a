/*
 * Gson-mapped record of a version, a count starting at zero, and an id stored under the JSON key
 * wid.
 */
package ads.core;

import com.google.gson.annotations.SerializedName;

public final class ConfigId {
    public int version;

    @SerializedName("wid")
    private String deviceId;

    public int count = 0;

    public ConfigId() {}

    public ConfigId(int version) {
        this.version = version;
    }
}
