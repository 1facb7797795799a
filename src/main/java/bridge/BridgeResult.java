/*
 * Builds the JSON answer of a bridge call: create gives code 0 with a data object, error gives a
 * code and message with no data, and toJson always writes code but writes msg and data only when
 * they are non-null.
 */
package bridge;

import com.google.gson.JsonObject;

/**
 * Answer to a bridge call: code 0 with data, or an error code with its message.
 */
public final class BridgeResult {
    public final int code;
    public final String message;
    public final JsonObject data;

    public BridgeResult(int code, String message, JsonObject data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public static BridgeResult create(JsonObject data) {
        return new BridgeResult(0, null, data);
    }

    public static BridgeResult error(int code, String message) {
        return new BridgeResult(code, message, null);
    }

    public String toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        // A success from create has no message, so its JSON holds just code and data, e.g.
        // {"code":0,"data":{...}}.
        if (message != null) {
            json.addProperty("msg", message);
        }
        if (data != null) {
            json.add("data", data);
        }
        return json.toString();
    }
}
