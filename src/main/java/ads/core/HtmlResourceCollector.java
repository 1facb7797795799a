/*
 * Collects the absolute URLs of resources referenced by start tags during a markup parse and adds
 * them to a caller-supplied set. For each tag it reads src for img, script and style, and href for
 * link, but only when that kind's flag is on. It resolves the value against baseUrl and drops
 * anything that does not resolve.
 */
package ads.core;

import java.util.HashSet;
import java.util.Set;

import org.xml.sax.Attributes;

public final class HtmlResourceCollector implements XmlTagHandler.ElementHost {
    public final boolean collectImages;
    public final boolean collectLinks;
    public final boolean collectScripts;
    public final boolean collectStyles;
    public final String baseUrl;
    /**
     * This is the set passed to the constructor, so the caller sees each URL as it is added; being
     * a set, it stores a repeated URL once.
     */
    public final Set resourceUrls;

    public final void onStartTag(boolean isOpening, String elementName, Attributes attrs) {
        // Closing tags carry no resource reference and are ignored.
        if (!isOpening) return;

        String resourcePath = null;

        if ("img".equals(elementName) && collectImages) {
            resourcePath = XmlTagHandler.getAttributeValue(attrs, "src");
        } else if ("link".equals(elementName) && collectLinks) {
            resourcePath = XmlTagHandler.getAttributeValue(attrs, "href");
        } else if ("script".equals(elementName) && collectScripts) {
            resourcePath = XmlTagHandler.getAttributeValue(attrs, "src");
        } else if ("style".equals(elementName) && collectStyles) {
            resourcePath = XmlTagHandler.getAttributeValue(attrs, "src");
        }

        if (resourcePath == null) return;

        String absoluteUrl = HtmlResourceLoader.resolveUrl(baseUrl, resourcePath);
        if (absoluteUrl != null) {
            resourceUrls.add(absoluteUrl);
        }
    }

    public HtmlResourceCollector(boolean collectImages, boolean collectLinks, boolean collectScripts,
                                 boolean collectStyles, String baseUrl, HashSet resourceUrls) {
        this.collectImages = collectImages;
        this.collectLinks = collectLinks;
        this.collectScripts = collectScripts;
        this.collectStyles = collectStyles;
        this.baseUrl = baseUrl;
        this.resourceUrls = resourceUrls;
    }
}
