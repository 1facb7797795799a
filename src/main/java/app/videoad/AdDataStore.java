/*
 * Holds per-key video ad loaders and cache queues, or, depending on which constructor ran, a chain
 * of exception details or parsed VAST tracking data, all in the same four Object fields. getLoader
 * and getQueue create a VideoAdLoader and a CacheQueue for a key on first use, store them in the
 * maps and register both with that key's VideoAdCacheManager, which later uses them for
 * preloading. getTrackingEvents reads tracking URLs from an AdInfo's XML document and keeps the
 * resulting map in queues for later calls.
 */
package app.videoad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import app.pelmevan.SdkUtils;
import android.util.Log;
import ads.core.AdInfo;
import ads.core.AdVideoPlayData;
import ads.core.ConfigId;
import ads.core.TrackingEvent;

public final class AdDataStore {

    /**
     * Holds an AdVideoPlayData, an AdLoader or an exception message, according to the constructor;
     * getLoader casts it to AdLoader.
     */
    public final Object source;
    public Object config;
    /**
     * queues and loaders are maps only after the AdLoader constructor; the Throwable constructor
     * puts converted stack frames and the cause chain here, and getTrackingEvents stores its
     * parsed map in queues.
     */
    public Object queues;
    public Object loaders;

    public AdDataStore(AdVideoPlayData source, AdInfo config) {
        this.source = source;
        this.config = config;
    }

    /**
     * Synchronized with getQueue, so two threads asking for the same key get one loader. The
     * loader's cache is set before the manager receives the loader, so the manager gets a loader
     * that already has a queue; a null config leaves the manager's existing cacheConfig as it was.
     */
    public synchronized VideoAdLoader getLoader(String key) {
        VideoAdLoader loader = ((Map<String, VideoAdLoader>) loaders).get(key);
        if (loader == null) {
            loader = new VideoAdLoader(key, (AdLoader) source);
            loader.cache = getQueue(key);
            ((Map<String, VideoAdLoader>) loaders).put(key, loader);
            if ((ConfigId) config != null) {
                VideoAdCacheManager.getInstance(key).cacheConfig = (ConfigId) config;
            }
            VideoAdCacheManager.getInstance(key).loader = loader;
        }
        return loader;
    }

    /**
     * Also records the new queue as the manager's cache, so checkPreload can compare its size with
     * the configured count; calling this from getLoader works because both methods lock the same
     * instance.
     */
    public synchronized CacheQueue getQueue(String key) {
        CacheQueue queue = ((Map<String, CacheQueue>) queues).get(key);
        if (queue == null) {
            queue = new CacheQueue();
            ((Map<String, CacheQueue>) queues).put(key, queue);
            VideoAdCacheManager.getInstance(key).cache = queue;
        }
        return queue;
    }

    public AdDataStore(final AdLoader source, ConfigId config) {
        this.queues = new HashMap<String, CacheQueue>();
        this.loaders = new HashMap<String, VideoAdLoader>();
        this.source = source;
        this.config = config;
    }

    /**
     * Builds a linked record of an exception: message, class name, converted stack and, through
     * loaders, a nested store for each cause until getCause returns null. An exception with two
     * causes yields three stores.
     */
    public AdDataStore(Throwable throwable, pd.c_2 converter) {
        source = throwable.getLocalizedMessage();
        config = throwable.getClass().getName();
        queues = converter.a(throwable.getStackTrace());
        Throwable cause = throwable.getCause();
        loaders = cause != null ? new AdDataStore(cause, converter) : null;
    }

    /**
     * Parses only when nothing is stored yet and config is present; otherwise it returns whatever
     * queues already holds.
     */
    public HashMap<TrackingEvent, List<String>> getTrackingEvents() {
        if ((HashMap<TrackingEvent, List<String>>) queues == null
                && (AdInfo) config != null) {
            AdInfo r = (AdInfo) config;
            HashMap<TrackingEvent, List<String>> result = new HashMap<TrackingEvent, List<String>>();
            XPath xpath = XPathFactory.newInstance().newXPath();
            try {
                // Matches Tracking elements under both Linear and NonLinearAds creatives, in both
                // InLine and Wrapper ads, of every VAST element under the VASTS root.
                String expr = "/VASTS/VAST/Ad/InLine/Creatives/Creative/Linear" +
                        "/TrackingEvents/Tracking|/VASTS/VAST" +
                        "/Ad/InLine/Creatives/Creative/NonLinearAds" +
                        "/TrackingEvents/Tracking|/VASTS/VAST" +
                        "/Ad/Wrapper/Creatives/Creative/Linear/TrackingEvents" +
                        "/Tracking|/VASTS/VAST/Ad/Wrapper/Creatives/Creative" +
                        "/NonLinearAds/TrackingEvents/Tracking";
                String str = "event";
                NodeList list = (NodeList) xpath.evaluate(expr, r.document, XPathConstants.NODESET);
                if (list != null) {
                    for (int i = 0; i < list.getLength(); i++) {
                        Node trackingNode = list.item(i);
                        // A Tracking node without an event attribute makes this line throw, and
                        // the outer catch then turns the whole result into null.
                        String eventValue = trackingNode.getAttributes().getNamedItem(str).getNodeValue();
                        TrackingEvent trackingEvent;
                        // An event name outside the TrackingEvent enum is logged and skipped
                        // instead of failing the whole parse.
                        try {
                            trackingEvent = TrackingEvent.valueOf(eventValue);
                        } catch (IllegalArgumentException unused2) {
                            Log.w("VASTModel", "Event:" + eventValue + " is not valid. Skipping it.");
                            continue;
                        }
                        String firstNonEmptyText = SdkUtils.getNodeText(trackingNode);
                        // Repeated events keep every URL in document order; two start trackers
                        // give start -> [url1, url2].
                        if (result.containsKey(trackingEvent)) {
                            result.get(trackingEvent).add(firstNonEmptyText);
                        } else {
                            List<String> arrayList = new ArrayList<String>();
                            arrayList.add(firstNonEmptyText);
                            result.put(trackingEvent, arrayList);
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure discards the partial map; because queues then stays null, the next
                // call parses again.
                Log.e("VASTModel", e.getMessage(), e);
                result = null;
            }
            queues = result;
        }
        return (HashMap<TrackingEvent, List<String>>) queues;
    }
}
