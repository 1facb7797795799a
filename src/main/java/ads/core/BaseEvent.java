/*
 * Base for events that report themselves as JSON: a subclass names its module and event, and
 * toJsonObject wraps those names, the creation time and the subclass's own fields.
 */
package ads.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.JsonObject;

public abstract class BaseEvent {
    public final transient long timestamp = System.currentTimeMillis();
    public abstract String getModuleName();

    public abstract String getEventName();

    public static final Gson gson = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create();

    public final JsonObject toJsonObject() {
        JsonObject object = new JsonObject();
        object.addProperty("module", getModuleName());
        object.addProperty("event", getEventName());
        object.addProperty("eventMs", timestamp);
        // The fields go in as JSON text held in a string, not as a nested object; timestamp is
        // transient, so gson leaves it out there.
        object.addProperty("data", gson.toJsonTree(this).toString());
        return object;
    }
}
