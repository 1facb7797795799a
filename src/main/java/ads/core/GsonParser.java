/*
 * Turns a JSON tree into an object of type T with one shared Gson. That Gson maps snake_case keys
 * to camelCase fields and sends AdData and its subtypes through AdDataAdapter. An optional key
 * path first walks into nested objects, e.g. path {"data","ad"} parses json.data.ad.
 */
package ads.core;

import com.fenreria.sdk.AdData;
import com.fenreria.sdk.AdDataAdapter;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

public final class GsonParser<T> implements ResponseParser<T> {
    public static Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeHierarchyAdapter(AdData.class, new AdDataAdapter()).create();

    public final Class<T> type;
    public final String[] path;

    public GsonParser(Class<T> type) {
        this(type, new String[0]);
    }

    public GsonParser(Class<T> type, String... path) {
        this.type = type;
        this.path = path;
    }

    public final T parse(JsonElement json) {
        JsonElement element = json;
        if (this.path != null && this.path.length > 0) {
            for (String s : this.path) {
                element = element.getAsJsonObject().get(s);
            }
        }

        try {
            T t = (T) gson.fromJson(element, this.type);
            // A null result, such as from a JSON null element, becomes a parse error carrying the
            // pretty-printed input. The catch below rewraps it, and every other failure, keeping
            // only the message.
            if (t == null) {
                throw new JsonParseException("json parse error: \n" +
                        new GsonBuilder().setPrettyPrinting().create().toJson(json));
            }
            return t;
        } catch (Exception e) {
            throw new JsonParseException(e.getMessage());
        }
    }
}
