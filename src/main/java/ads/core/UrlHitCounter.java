/*
 * Keeps per-domain bit flags in two tables and answers a lookup for a URL by checking each of its
 * host suffixes. recordUrl reads the current flags through countFor, sets the lowest bit and
 * stores the result in urlCounts under the URL's domain name; pendingCounts is only read here, and
 * its flags are merged in with bitwise OR.
 */
package ads.core;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Objects;

/**
 * URL 域名标志表。
 *
 * <p>
 * 以域名为键记录标志位，查询时按主机的各级后缀依次匹配。
 * </p>
 */
public final class UrlHitCounter {

    /**
     * Created by getInstance on its first call.
     */
    public static UrlHitCounter instance;

    /** 以域名为键的主要标志表 */
    public final HashMap<String, Long> urlCounts = new HashMap<String, Long>();

    /** 辅助标志表，查询时与主要标志表合并 */
    public final Hashtable<String, Long> pendingCounts = new Hashtable<String, Long>();

    /**
     * 获取单例实例。
     *
     * @return 全局唯一的 UrlHitCounter 实例
     */
    public static UrlHitCounter getInstance() {
        if (instance == null) {
            instance = new UrlHitCounter();
        }
        return instance;
    }

    /**
     * 记录指定 URL。
     *
     * <p>
     * 将该 URL 现有的标志位与 1 合并后，以其域名为键写入主要标志表。
     * 非 http(s) 或无法解析的 URL 被忽略。
     * </p>
     *
     * @param url 原始 URL
     */
    public final void recordUrl(String url) {

        if (TextUtils.isEmpty(url)) {
            return;
        }
        // countFor runs before the scheme check and returns 0 for a URL that java.net.URL can't
        // parse. Example: flags of 4 found for the host become 5; with none found, the value is 1.
        long count = countFor(url) | 1L;

        HashSet genericTlds = UrlUtils.GENERIC_TLDS;

        String key = null;
        // Only http and https URLs are stored; a URISyntaxException leaves key null, and nothing
        // is written.
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            try {
                key = UrlUtils.getDomainName(new URI(url));
            } catch (URISyntaxException e) {
                // 无法解析的 URL 不记录
            }
        }

        if (key == null) {
            return;
        }
        // Replaces any earlier value stored for this domain.
        this.urlCounts.put(key, count);

        Objects.toString(this.urlCounts);
    }

    /**
     * 查找 URL 的现有标志位。
     *
     * <p>
     * 按主机各级后缀依次查找，返回两张表中标志位合并后第一个大于 0 的值。
     * </p>
     *
     * @param url 要查询的 URL
     *
     * @return 标志位，无记录或 URL 无效时返回 0
     */
    public final long countFor(String url) {
        String[] collectedHost = null;
        try {
            String[] hostSuffixes = UrlUtils.getHostSuffixes(new URL(url));
            collectedHost = hostSuffixes;
            // The first suffix whose merged flags are above 0 wins: 2 in pendingCounts and 1 in
            // urlCounts give 3; a zero or negative result moves on to the next suffix.
            for (String current : hostSuffixes) {

                long pending = this.pendingCounts.containsKey(current)
                        ? this.pendingCounts.get(current).longValue()
                        : 0L;

                long total = this.urlCounts.containsKey(current)
                        ? ((Long) this.urlCounts.get(current)).longValue()
                        : 0L;

                long value = pending | total;
                if (value > 0L) {

                    return value;
                }
            }
        } catch (MalformedURLException e) {
            // A malformed URL is logged and treated as having no flags.
            e.printStackTrace();
        }

        Arrays.toString(collectedHost);
        return 0L;
    }
}
