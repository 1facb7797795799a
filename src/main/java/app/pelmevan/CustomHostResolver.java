/*
 * Maps the host of a URL to a replacement host held in the shared HostMap, returning null whenever
 * no usable replacement applies.
 */
package app.pelmevan;

import android.util.Log;

import com.google.gson.JsonElement;

import java.net.MalformedURLException;
import java.net.URL;

public final class CustomHostResolver {
    public static final HostMap hosts = new HostMap(0);

    public static String resolveHost(String str) {
        HostMap resolver = CustomHostResolver.hosts;
        // hosts is built with kind 0, which leaves hostMap null, so lookups return null until that
        // field is set.
        if (resolver.hostMap == null) {
            return null;
        }
        JsonElement publisherId = SdkConfig.Holder.INSTANCE.publisherId;
        if (publisherId != null && "0".equals(publisherId.toString())) {
            Log.e("FenreRia", "invalid publisher, don't use custom host");
            return null;
        }
        String str2 = null;
        try {
            str2 = new URL(str).getHost();
        } catch (MalformedURLException e2) {
            e2.printStackTrace();
        }
        if (str2 != null) {
            String str3 = (String) resolver.hostMap.get(str2);
            // A mapped value counts only if it contains a dot and does not start with one; e.g.
            // "cdn.x" passes, while ".x" and "x" give null.
            if (str3 != null && str3.contains(".") && !str3.startsWith(".")) {
                return str3;
            }
            return null;
        }
        return null;
    }

    public static final class Holder {

        public static final CustomHostResolver INSTANCE = new CustomHostResolver();
    }
}
