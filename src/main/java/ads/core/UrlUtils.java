/*
 * String helpers for URLs: reducing a host to a domain with a leading dot, listing its dotted
 * suffixes, comparing two URLs part by part after percent-decoding, and trimming a trailing slash
 * or a query string. Hosts shaped like dotted IPv4 addresses are returned whole by both host
 * helpers.
 */
package ads.core;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.regex.Pattern;

public final class UrlUtils {

    /**
     * Labels treated as generic parts of a domain; getDomainName keeps walking left past them.
     */
    public static final HashSet GENERIC_TLDS = new HashSet(Arrays.asList(new String[]{
            "com", "org", "net", "edu",
            "gov", "mil", "aero", "biz",
            "coop", "info", "museum", "name",
            "pro"}));
    public static Pattern IP_PATTERN = Pattern.compile("(\\d{1,3}\\.){3}(\\d{1,3})");

    public static String getDomainName(URI uri) {
        String domain = uri.getHost();
        if (IP_PATTERN.matcher(domain).matches())
            return domain;
        String[] tlds = domain.split("\\.");
        if (tlds.length < 2)
            return "." + domain;

        StringBuilder domainName = new StringBuilder();
        domainName.insert(0, tlds[tlds.length - 1]);
        domainName.insert(0, ".");

        for (int i = tlds.length - 2; i >= 0; i--) {
            String tld = tlds[i];
            domainName.insert(0, tld);
            domainName.insert(0, ".");

            if (!GENERIC_TLDS.contains(tld)) {
                return domainName.toString();
            }
        }
        return "." + domain;
    }

    /**
     * 比较两个url是否相等：解码后锚点、查询参数、协议、路径(不考虑url末尾的/)、端口和主机都相等时，认为相同
     */
    public static boolean isSameUrl(String url1, String url2) {
        // equalsNullable treats null and "" as equal, so a null URL and an empty one compare equal
        // here.
        if (equalsNullable(url1, url2))
            return true;
        if (url1 == null || url2 == null)
            return false;

        //排除%2B这些样的转义字符
        try {
            // Decoding also turns '+' into a space, so the two URLs are compared in decoded form.
            url1 = URLDecoder.decode(url1);
        } catch (Exception e) {
            // keep the undecoded url
        }
        try {
            url2 = URLDecoder.decode(url2);
        } catch (Exception e) {
            // keep the undecoded url
        }

        try {
            URL u1 = new URL(url1);
            URL u2 = new URL(url2);

            // Fragment and query go through equalsNullable, so a missing one and an empty one
            // count as equal.
            if (equalsNullable(u1.getRef(), u2.getRef()) &&
                    equalsNullable(u1.getQuery(), u2.getQuery())) {
                String path1 = stripTrailingSlash(u1.getPath());
                String path2 = stripTrailingSlash(u2.getPath());
                boolean b = ((u1.getProtocol() == u2.getProtocol() ||
                        u1.getProtocol() != null && u1.getProtocol().equalsIgnoreCase(u2.getProtocol())) &&
                        (path1 == path2 || path1 != null && path1.equals(path2)) &&
                        ((u1.getPort() != -1 ? u1.getPort() : u1.getDefaultPort()) == (u2.getPort() != -1 ? u2.getPort() : u2.getDefaultPort())) &&
                        (u1.getHost() != null && u2.getHost() != null ? u1.getHost().equalsIgnoreCase(u2.getHost()) : u1.getHost() == null && u2.getHost() == null));
                return b;
            }
            return false;
        } catch (MalformedURLException e) {
            return false;
        }
    }

    public static String[] getHostSuffixes(URL u) {
        String[] dom;
        String host = u.getHost();
        if (IP_PATTERN.matcher(host).matches()) {
            dom = new String[]{host};
        } else {
            String[] domArray = host.split("\\.");
            ArrayList suffixes = new ArrayList();
            for (int i = 0; i < domArray.length; ++i) {
                if (0 == i && "www".equals(domArray[i])) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (int j = i; j < domArray.length; ++j) {
                    sb.append(".");
                    sb.append(domArray[j]);
                }
                suffixes.add(sb.toString());
            }
            dom = (String[]) suffixes.toArray(new String[suffixes.size()]);
        }
        return dom;
    }

    /**
     * 去掉url末尾的/
     */
    public static String stripTrailingSlash(String url) {
        if (url == null) return url;
        int pos = url.lastIndexOf("/");
        // Removes only one trailing slash: "/a//" becomes "/a/" and "/" becomes "".
        return (pos >= 0 && pos == url.length() - 1) ?
                url.substring(0, url.lastIndexOf("/")) : url;
    }

    public static boolean equalsNullable(String lhs, String rhs) {
        // True when both are the same reference, equal, or each is null or empty.
        return lhs == rhs || ((lhs != null && lhs.equals(rhs)) ||
                ((lhs != null ? lhs.length() : 0) == 0) && ((rhs != null ? rhs.length() : 0) == 0));
    }

    public static String stripQuery(String url) {
        if (url == null) return url;
        int pos = url.indexOf("?");
        // Everything from the first '?' is dropped, fragment included; pos > 0 means a string
        // starting with '?', such as "?a=1", is returned unchanged.
        return (pos > 0) ?
                url.substring(0, pos) : url;
    }

}
