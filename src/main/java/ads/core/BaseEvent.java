package ads.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Event envelope holding module and event names, the creation time in ms, and the subclass's
 * fields as a JSON string under data.
 */
public abstract class BaseEvent {
    /**
     * Gson skips transient fields, so the time is left out of data and sent once as eventMs.
     */
    public final transient long timestamp = System.currentTimeMillis();
    public abstract String getModuleName();

    public abstract String getEventName();

    public static final Gson gson = new GsonBuilder()
            .setFieldNamingPolicy(he.c_2.LOWER_CASE_WITH_UNDERSCORES)
            .create();

    public final he.j_2 toJsonObject() {
        he.j_2 object = new he.j_2();
        object.r("module", getModuleName());
        object.r("event", getEventName());
        object.q("eventMs", timestamp);
        object.r("data", gson.toJsonTree(this).toString());
        return object;
    }
}
