/*
 * Builds the log endpoint URL from the initializer's AdConfig, optionally with a custom host, and
 * appends an MD5 sign over the caller's string plus the endpoint key. Returns null when there is
 * no config or endpoint, when any URL part or the key is empty, or when the URL cannot be built.
 */
package app.pelmevan;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonElement;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import ads.core.AdConfig;
import ads.core.StatsManager;

public final class SignedUrlBuilder implements StatsManager.StatsConfig {

    public final SdkContext sdkContext;

    public SignedUrlBuilder(SdkContext sdkContext) {
        this.sdkContext = sdkContext;
    }

    public final String buildSignedUrl(String str) {
        AdConfig adConfig = this.sdkContext.sdkManager.initResult;
        MessageDigest digest = null;
        if (adConfig != null && adConfig.getLogEndpoint() != null) {
            String scheme = adConfig.getLogEndpoint().getScheme();
            String host = adConfig.getLogEndpoint().getHost();
            String path = adConfig.getLogEndpoint().getPath();
            String signKey = adConfig.getLogEndpoint().getKey();
            // The host lookup follows CustomHostResolver's rules but uses the fixed key "easylog"
            // instead of a URL's host.
            CustomHostResolver.Holder.INSTANCE.getClass();
            HostMap resolver = CustomHostResolver.hosts;
            String customHost;
            if (resolver.hostMap != null) {
                JsonElement publisherId = SdkConfig.Holder.INSTANCE.publisherId;
                if (publisherId != null && "0".equals(publisherId.toString())) {
                    Log.e("FenreRia", "invalid publisher, don't use custom host");
                    customHost = null;
                } else {
                    customHost = (String) resolver.hostMap.get("easylog");
                    if (customHost == null || !customHost.contains(".") || customHost.startsWith(".")) {
                        customHost = null;
                    }
                }
            } else {
                customHost = null;
            }
            if (customHost != null) {
                host = customHost;
            }
            // Checked after the host swap, so a valid custom host can stand in for an empty
            // endpoint host.
            if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host) || TextUtils.isEmpty(path) || TextUtils.isEmpty(signKey)) {
                return null;
            }
            String url = null;
            try {
                // Any exception from URL construction, e.g. an unknown scheme, leaves url null.
                url = new URL(scheme, host, path).toString();
            } catch (Exception e) {
            }
            if (url == null) {
                return null;
            }
            // A null str skips signing and returns the bare URL with no query.
            if (str != null) {
                // The signed text is str followed by the key, encoded as UTF-8.
                String signSource = str + signKey;
                try {
                    digest = MessageDigest.getInstance("MD5");
                    try {
                        digest.update(signSource.getBytes("UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
                byte[] hash = digest.digest();
                StringBuffer hex = new StringBuffer();
                // Each byte becomes two lowercase hex digits, high nibble first, so the 16-byte
                // digest gives a 32-character sign; e.g. byte 0x0a gives "0a".
                for (int i = 0; i < hash.length; i++) {
                    hex.append(Character.forDigit((hash[i] & 0xf0) >> 4, 16));
                    hex.append(Character.forDigit(hash[i] & 0xf, 16));
                }
                url = url + "?sign=" + hex.toString();
            }
            return url;
        }
        return null;
    }
}
