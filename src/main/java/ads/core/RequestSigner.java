/*
 * Turns a parameter map into a 32-character hex MD5 string, so the same entries give the same
 * signature whatever the map's order.
 */
package ads.core;

import java.nio.charset.StandardCharsets;
import java.security.DigestException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs request parameters: the MD5, in lower-case hex, of "key=value" pairs sorted by key and
 * joined with '&'.
 */
public final class RequestSigner {

    public static String sign(Map<String, ?> params) throws DigestException {
        StringBuilder text = new StringBuilder();
        // The TreeMap copy orders keys naturally, so {b=2, a=1} becomes "a=1&b=2"; a null key
        // throws NullPointerException.
        for (Map.Entry<String, ?> param : new TreeMap<>(params).entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            // A null value adds nothing after '=', so a=null signs as "a=".
            text.append(param.getKey()).append('=').append(param.getValue() == null ? "" : param.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // The checked exception for a missing algorithm is rethrown as the DigestException
            // that the signature declares.
            throw new DigestException(e.getMessage());
        }
    }
}
