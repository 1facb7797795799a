package ads.core;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a VAST document into content and follows its wrapper tags, up to five deep, appending
 * each document read. read returns 0 on success, 3 for input that cannot be read and 6 past the
 * wrapper limit.
 */
public final class VastReader {
    public static final Pattern AD_TAG_URI = Pattern.compile("<VASTAdTagURI>\\s*(?:<!\\[CDATA\\[)?\\s*(.*?)\\s*(?:\\]\\]>)?\\s*</VASTAdTagURI>", Pattern.DOTALL);
    public AdInfo result;
    public final StringBuilder content = new StringBuilder();
    public final AreaSortable sorter;

    public VastReader(AreaSortable sorter) {
        this.sorter = sorter;
    }

    public int read(InputStream input, int depth) {
        if (depth > 5) {
            return 6;
        }
        String xml;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            xml = new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return 3;
        }
        // The documents are wrapped in one root later, so their XML declarations go.
        content.append(xml.replaceAll("<\\?xml[^>]*\\?>", ""));
        Matcher wrapper = AD_TAG_URI.matcher(xml);
        if (!wrapper.find()) {
            return 0;
        }
        try (InputStream next = new URL(wrapper.group(1)).openStream()) {
            return read(next, depth + 1);
        } catch (Exception e) {
            return 3;
        }
    }
}
