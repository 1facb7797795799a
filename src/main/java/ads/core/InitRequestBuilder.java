package ads.core;

import java.util.HashMap;

/**
 * Url and query parameters of a request; values are sent as their string form.
 */
public final class InitRequestBuilder {
    public String url;
    public final HashMap<String, String> params = new HashMap<>();

    public InitRequestBuilder(String url) {
        this.url = url;
    }

    public void addParam(Object value, String name) {
        params.put(name, String.valueOf(value));
    }

    public HashMap<String, String> build() {
        return params;
    }
}
