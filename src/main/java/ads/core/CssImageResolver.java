/*
 * Takes a key and path pair from the resource pipeline. When the key ends in .css, it reads the
 * file at the path as UTF-8 and finds every background or background-image url(...) in it. It
 * resolves each URL against baseUrl and fetches the set through OfflineFetchFunction. The result
 * stream carries the original pair plus the fetched assets, with both subscribed together. Any
 * other key, an unreadable file, or a stylesheet without matches emits only the pair.
 */
package ads.core;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.internal.functions.Functions;
import java.nio.charset.StandardCharsets;
import java.io.InputStreamReader;
import kotlin.io.TextStreamsKt;

/**
 * For a CSS entry, collects the background image URLs it references and merges
 * them, mapped through the loader, with the original entry.
 */
public final class CssImageResolver implements Function {
    public final HtmlResourceLoader resolver;
    public final String baseUrl;

    public CssImageResolver(HtmlResourceLoader resolver, String baseUrl) {
        this.resolver = resolver;
        this.baseUrl = baseUrl;
    }

    @Override
    public final Object apply(Object o) {
        // Element 0 is the key tested for the .css suffix; element 1 is the local file path that
        // gets read.
        String[] taskResult = (String[]) o;
        String key = taskResult[0];
        String url = taskResult[1];

        if (key.endsWith(".css")) {
            String str = this.baseUrl;
            // A set, so a URL referenced several times in the stylesheet is fetched only once.
            Set<String> assetUrls = new HashSet<>();
            FileInputStream inputStream = null;
            String cssBody = null;
            try {
                inputStream = new FileInputStream(url);
                // Read failures are only printed. cssBody then stays null, so no asset URLs are
                // collected and the pair passes through alone.
                cssBody = TextStreamsKt.readText(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The stream is closed whether or not reading succeeded; a failure to close is
                // printed and ignored.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            if (cssBody != null) {
                // Group 1 is the URL inside url(...), without the quotes around it.
                Matcher matcher = Pattern.compile("background(?:-image)?:\\s*url\\(\\s*['\"]?([^'\")]+)['\"]?\\s*\\)").matcher(cssBody);
                // For example, background: url('img/bg.png') gives group 1 as img/bg.png, which
                // resolveUrl then combines with baseUrl.
                while (matcher.find()) {
                    String assetUrl = matcher.group(1);
                    if (assetUrl != null && assetUrl.length() > 0) {
                        String absoluteUrl = HtmlResourceLoader.resolveUrl(str, assetUrl);
                        // URLs that resolveUrl returns null for are skipped rather than fetched.
                        if (absoluteUrl != null) {
                            assetUrls.add(absoluteUrl);
                        }
                    }
                }
            }

            assetUrls.toString();
            Thread.currentThread().getName();

            if (assetUrls.size() > 0) {
                String[] assetUrlsArray = assetUrls.toArray(new String[0]);
                // Each absolute URL goes through OfflineFetchFunction, and the per-URL results are
                // flattened into one stream.
                Observable assetsResult = Observable.fromArray(assetUrlsArray).flatMap(new OfflineFetchFunction(resolver));
                Observable cssResult = Observable.just(taskResult);
                if (assetsResult == null) {
                    throw new NullPointerException("other is null");
                }
                // Merge the original entry with the referenced assets
                return Observable.fromArray(new ObservableSource[]{cssResult, assetsResult}).flatMap((Function) Functions.identity(), 2);
            }
        }

        // Non-CSS keys, and stylesheets with no usable background URL, emit just the original
        // pair.
        return Observable.just(taskResult);
    }
}
