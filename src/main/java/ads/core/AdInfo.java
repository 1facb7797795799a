/*
 * Answers queries on one parsed VAST DOM with XPath: findNodes evaluates an expression against the
 * whole document, queryList turns the matches into trimmed texts, and the getters build media
 * files, tracking urls, click tracking and the click-through creative from them. Each expression
 * starts with //, so matches come from anywhere in the document, and with several ads under the
 * root their results are merged. Only mediaDuration is read at construction; the other results are
 * rebuilt on every call.
 */
package ads.core;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import vast.ImpressionData;

/**
 * A parsed VAST response: the documents under one VASTS root, the media file chosen to play
 * (videoUrl, its size and type) and the tracking urls.
 */
public final class AdInfo {
    public final org.w3c.dom.Document document;
    public String videoUrl;
    public int videoWidth;
    public int videoHeight;
    public String mediaType;
    public String mediaDuration;

    public AdInfo(org.w3c.dom.Document document) {
        this.document = document;
        // Runs after document is set, since findNodes reads that field; mediaDuration becomes the
        // first non-empty Duration text, or null when none exists.
        List<String> durations = queryList("//Linear/Duration");
        this.mediaDuration = durations.isEmpty() ? null : durations.get(0);
    }

    /**
     * Nodes matching the XPath expression; empty when there is no document or the expression
     * fails.
     */
    public ArrayList<Node> findNodes(String expression) {
        ArrayList<Node> nodes = new ArrayList<>();
        if (document == null) {
            return nodes;
        }
        try {
            // Any evaluation error, such as a malformed expression, is swallowed below and the
            // method returns the empty list.
            XPath xpath = XPathFactory.newInstance().newXPath();
            NodeList list = (NodeList) xpath.evaluate(expression, document, XPathConstants.NODESET);
            for (int i = 0; i < list.getLength(); i++) {
                nodes.add(list.item(i));
            }
        } catch (Exception ignored) {
        }
        return nodes;
    }

    /**
     * Trimmed, non-empty texts of the matching nodes.
     */
    public List<String> queryList(String expression) {
        List<String> texts = new ArrayList<>();
        for (Node node : findNodes(expression)) {
            // Whitespace-only text counts as empty, so <Duration> </Duration> adds nothing.
            String text = node.getTextContent() != null ? node.getTextContent().trim() : "";
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        return texts;
    }

    public ArrayList<MediaFile> getMediaFiles() {
        ArrayList<MediaFile> files = new ArrayList<>();
        for (Node node : findNodes("//MediaFile")) {
            Element element = (Element) node;
            MediaFile file = new MediaFile();
            file.url = element.getTextContent() != null ? element.getTextContent().trim() : null;
            file.id = attribute(element, "id");
            file.delivery = attribute(element, "delivery");
            file.type = attribute(element, "type");
            file.apiFramework = attribute(element, "apiFramework");
            // Numeric attributes go through number, so a missing or unparsable value such as
            // "720p" becomes null instead of failing the whole list.
            file.bitrate = number(attribute(element, "bitrate"));
            file.width = number(attribute(element, "width"));
            file.height = number(attribute(element, "height"));
            String scalable = attribute(element, "scalable");
            // Boolean.valueOf gives true only for "true" in any letter case, so "1" becomes false;
            // a missing attribute stays null.
            file.scalable = scalable != null ? Boolean.valueOf(scalable) : null;
            String keepRatio = attribute(element, "maintainAspectRatio");
            file.maintainAspectRatio = keepRatio != null ? Boolean.valueOf(keepRatio) : null;
            files.add(file);
        }
        return files;
    }

    /**
     * Tracking urls by event, then by offset (the key is "" for events without one).
     */
    public Map<TrackingEvent, HashMap<String, List<String>>> getEventMap() {
        Map<TrackingEvent, HashMap<String, List<String>>> events = new HashMap<>();
        for (Node node : findNodes("//Tracking")) {
            Element element = (Element) node;
            TrackingEvent event;
            try {
                // A missing event reads as "", which valueOf rejects like any name not exactly
                // matching a TrackingEvent constant, so that Tracking element is skipped.
                event = TrackingEvent.valueOf(element.getAttribute("event"));
            } catch (IllegalArgumentException e) {
                continue;
            }
            // Events without an offset group under "", and repeated event and offset pairs append
            // to one list.
            String offset = element.getAttribute("offset");
            HashMap<String, List<String>> byOffset = events.get(event);
            if (byOffset == null) {
                byOffset = new HashMap<>();
                events.put(event, byOffset);
            }
            List<String> urls = byOffset.get(offset);
            if (urls == null) {
                urls = new ArrayList<>();
                byOffset.put(offset, urls);
            }
            urls.add(element.getTextContent().trim());
        }
        return events;
    }

    public ImpressionData getImpressionData() {
        return new ImpressionData(queryList("//VideoClicks/ClickTracking"));
    }

    public Creative getCreative() {
        List<String> links = queryList("//VideoClicks/ClickThrough");
        // Only the first ClickThrough counts; with none, the Creative's url is null.
        return new Creative(links.isEmpty() ? null : links.get(0));
    }

    /**
     * Where a click on the video leads.
     */
    public static final class Creative {
        public final String url;

        public Creative(String url) {
            this.url = url;
        }
    }

    private static String attribute(Element element, String name) {
        // hasAttribute tells a missing attribute (null) from an empty one, which getAttribute
        // would both return as "".
        return element.hasAttribute(name) ? element.getAttribute(name) : null;
    }

    private static BigInteger number(String value) {
        try {
            return value != null ? new BigInteger(value.trim()) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
