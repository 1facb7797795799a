// Stand-in for the FenreRia ad SDK's ad server: serves the ad data folder stubs/adserver/data on
// http://127.0.0.1:9997/ and keeps what it received (requests, file fetches, tracker hits, stats events) where a
// test can read it.
//
// Start on its own from the project folder:  java stubs/adserver/AdServer.java [data-folder [port]]
// In-process (the example and the tests):  AdServer.start()
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;

/**
 * GET  /api/ig/sdk/init?appKey&nonce&timestamp&…&signature   data/init.json, when signature is the md5 of the
 *      sorted key=value pairs with appSecret=<the app's secret>; a wrong one answers code 1001
 * GET  /advert/load?wid=<unit>      data/advert/<unit>.json with a new sid; an unknown unit answers code 2001
 * GET  /advert/preload?wid=<unit>   {"code":0}
 * GET  /advert/feedback_items       data/advert/feedback_items.json, the choices of the rewarded ads' negative feedback
 * POST /stats/upload?sign=<md5(json + key)>   a gzip JSON body of events; kept by module when the sign is right
 * GET  /track/<name>                a tracker hit: 200, or 500 once after failNextTracker()
 * GET  /<file>                      any other file of the data folder (media, VAST, landing page), with
 *      Cache-Control public, max-age=2 (two seconds, so that the next fetch of a cached landing page revalidates it), ETag,
 *      Last-Modified and Content-Length; a conditional GET that matches answers 304
 * In data/*.json, *.xml and *.html, ${origin} stands for http://127.0.0.1:<port> and ${port} for the port.
 */
public final class AdServer {
    public static final int DEFAULT_PORT = 9997;
    public static final String DEFAULT_DATA = "stubs/adserver/data";
    /** The app key and secret of the example publisher, as MAX's server parameters give them to the adapter. */
    public static final String APP_KEY = "example-app";
    public static final String APP_SECRET = "example-secret";
    /** The stats key that the init answer's easyLogInfo gives the SDK; uploads are signed with it. */
    public static final String STATS_KEY = "example-stats-key";
    private static final Map<String, String> TYPES = Map.of("json", "application/json; charset=utf-8",
            "xml", "text/xml; charset=utf-8", "html", "text/html; charset=utf-8", "css", "text/css",
            "js", "application/javascript", "png", "image/png", "mp4", "video/mp4");

    private static AdServer running;

    private final File data;
    private final int port;
    private final String origin;
    private final HttpServer http;
    private final AtomicInteger sids = new AtomicInteger();
    private boolean failNextTracker;

    /** Every request, as "GET /path?query". */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** Per file path: how often its body was sent (200), and how often a conditional GET answered 304. */
    public final Map<String, Integer> fetches = new ConcurrentHashMap<>();
    public final Map<String, Integer> notModified = new ConcurrentHashMap<>();
    /** Tracker hits answered 200, as "/track/name?query". */
    public final List<String> trackerHits = new CopyOnWriteArrayList<>();
    /** Stats events of the uploads whose sign was right, by module; each event is its parsed JSON object. */
    public final Map<String, List<Map<String, Object>>> stats = new ConcurrentHashMap<>();
    /** Stats uploads whose sign was wrong. */
    public final AtomicInteger badUploads = new AtomicInteger();

    private AdServer(File data, int port) throws IOException {
        if (!new File(data, "init.json").isFile()) {
            throw new IOException("no ad data folder at " + data.getAbsolutePath());
        }
        this.data = data;
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.port = http.getAddress().getPort();
        this.origin = "http://127.0.0.1:" + this.port;
        http.createContext("/", exchange -> {
            try (exchange) {
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
                handle(exchange);
            } catch (IOException | RuntimeException e) {
                System.err.println("AdServer: " + exchange.getRequestURI() + ": " + e);
            }
        });
        http.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "AdServer");
            thread.setDaemon(true);
            return thread;
        }));
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Starts the server on 127.0.0.1:9997 with stubs/adserver/data, or returns the one already running. */
    public static AdServer start() throws IOException {
        return start(DEFAULT_PORT, new File(DEFAULT_DATA));
    }

    /**
     * Returns the server that this class started, while it runs. One that another class loader of the JVM started (a
     * test sandbox of its own) is stopped first, so that each sandbox reads what its own server received.
     */
    public static synchronized AdServer start(int port, File data) throws IOException {
        String key = "adserver.running." + port;
        Object current = System.getProperties().get(key);
        if (running == null || current != running.http) {
            if (current != null) {
                ((HttpServer) current).stop(0);
            }
            running = new AdServer(data, port);
            System.getProperties().put(key, running.http);
        }
        return running;
    }

    public String origin() {
        return origin;
    }

    /** The next tracker hit answers 500, as a server error that the SDK keeps the tracker for. */
    public synchronized void failNextTracker() {
        failNextTracker = true;
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        File data = new File(args.length > 0 ? args[0] : DEFAULT_DATA);
        int port = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT;
        System.out.println("Ad server serving " + data.getAbsolutePath() + " at " + start(port, data).origin + "/");
        new CountDownLatch(1).await();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        switch (path) {
            case "/api/ig/sdk/init":
                init(exchange, query);
                return;
            case "/advert/load":
                File ad = new File(data, "advert/" + query.get("wid") + ".json");
                if (query.get("wid") == null || !query.get("wid").matches("\\w+") || !ad.isFile()) {
                    json(exchange, "{\"code\":2001,\"msg\":\"no ad for wid " + query.get("wid") + "\"}");
                } else {
                    json(exchange, text(ad).replace("${sid}", "sid-" + sids.incrementAndGet()));
                }
                return;
            case "/advert/feedback_items":
                json(exchange, text(new File(data, "advert/feedback_items.json")));
                return;
            case "/advert/preload":
                json(exchange, "{\"code\":0}");
                return;
            case "/stats/upload":
                stats(exchange, query.get("sign"));
                return;
            default:
                break;
        }
        if (path.startsWith("/track/")) {
            boolean fail;
            synchronized (this) {
                fail = failNextTracker;
                failNextTracker = false;
            }
            if (!fail) {
                trackerHits.add(exchange.getRequestURI().toString());
            }
            send(exchange, fail ? 500 : 200, "text/plain", new byte[0]);
            return;
        }
        File file = new File(data, path);
        if (path.contains("..") || !file.isFile() || path.equals("/init.json") || path.startsWith("/advert/")) {
            json(exchange, 404, "{\"code\":404,\"msg\":\"not found\"}");
            return;
        }
        file(exchange, path, file);
    }

    private void init(HttpExchange exchange, Map<String, String> query) throws IOException {
        TreeMap<String, String> signed = new TreeMap<>(query);
        String signature = signed.remove("signature");
        signed.put("appSecret", APP_KEY.equals(query.get("appKey")) ? APP_SECRET : "");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> param : signed.entrySet()) {
            text.append(text.length() > 0 ? "&" : "").append(param.getKey()).append('=').append(param.getValue());
        }
        if (!APP_KEY.equals(query.get("appKey")) || !md5(text.toString()).equals(signature)) {
            json(exchange, "{\"code\":1001,\"msg\":\"invalid app key or signature\"}");
            return;
        }
        json(exchange, text(new File(data, "init.json"))
                .replace("${uid}", md5(String.valueOf(query.get("deviceId"))).substring(0, 16))
                .replace("${statsKey}", STATS_KEY));
    }

    private void stats(HttpExchange exchange, String sign) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            try (InputStream in = new GZIPInputStream(new java.io.ByteArrayInputStream(body))) {
                body = in.readAllBytes();
            }
        }
        String json = new String(body, StandardCharsets.UTF_8);
        if (!md5(json + STATS_KEY).equals(sign)) {
            badUploads.incrementAndGet();
            json(exchange, 403, "{\"code\":1002,\"msg\":\"bad sign\"}");
            return;
        }
        Object items = ((Map<?, ?>) new Json(json).value()).get("productItemsMap");
        if (items instanceof Map) {
            for (Map.Entry<?, ?> module : ((Map<?, ?>) items).entrySet()) {
                for (Object event : (List<?>) module.getValue()) {
                    stats.computeIfAbsent((String) module.getKey(), key -> new CopyOnWriteArrayList<>())
                            .add((Map<String, Object>) event);
                }
            }
        }
        json(exchange, "{\"code\":0}");
    }

    /** Every file of the data folder can be cached for two seconds: max-age, ETag and Last-Modified, and 304 when they match. */
    private void file(HttpExchange exchange, String path, File file) throws IOException {
        byte[] body = Files.readAllBytes(file.toPath());
        String type = TYPES.getOrDefault(path.substring(path.lastIndexOf('.') + 1), "application/octet-stream");
        if (type.startsWith("text/") || type.startsWith("application/")) {
            body = template(new String(body, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
        }
        String etag = "\"" + md5(new String(body, StandardCharsets.ISO_8859_1)) + "\"";
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String lastModified = format.format(new Date(file.lastModified() / 1000 * 1000));
        exchange.getResponseHeaders().set("Cache-Control", "public, max-age=2");
        exchange.getResponseHeaders().set("ETag", etag);
        exchange.getResponseHeaders().set("Last-Modified", lastModified);
        String ifNoneMatch = exchange.getRequestHeaders().getFirst("If-None-Match");
        String ifModifiedSince = exchange.getRequestHeaders().getFirst("If-Modified-Since");
        if (etag.equals(ifNoneMatch) || (ifNoneMatch == null && lastModified.equals(ifModifiedSince))) {
            notModified.merge(path, 1, Integer::sum);
            exchange.sendResponseHeaders(304, -1);
            return;
        }
        fetches.merge(path, 1, Integer::sum);
        send(exchange, 200, type, body);
    }

    private String template(String text) {
        return text.replace("${origin}", origin).replace("${port}", String.valueOf(port));
    }

    private String text(File file) throws IOException {
        return template(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void json(HttpExchange exchange, String json) throws IOException {
        json(exchange, 200, json);
    }

    private static void json(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, TYPES.get("json"), json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Reads one JSON text into maps, lists, strings, doubles, booleans and nulls. */
    private static final class Json {
        private final String text;
        private int at;

        Json(String text) {
            this.text = text;
        }

        Object value() {
            skip();
            char c = text.charAt(at);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                at++;
                while (skip() != '}') {
                    String key = (String) value();
                    skip();
                    at++;
                    map.put(key, value());
                    if (skip() == ',') {
                        at++;
                    }
                }
                at++;
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                at++;
                while (skip() != ']') {
                    list.add(value());
                    if (skip() == ',') {
                        at++;
                    }
                }
                at++;
                return list;
            }
            if (c == '"') {
                StringBuilder string = new StringBuilder();
                for (at++; text.charAt(at) != '"'; at++) {
                    char d = text.charAt(at);
                    if (d == '\\') {
                        d = text.charAt(++at);
                        if (d == 'u') {
                            d = (char) Integer.parseInt(text.substring(at + 1, at + 5), 16);
                            at += 4;
                        } else {
                            d = d == 'n' ? '\n' : d == 't' ? '\t' : d == 'r' ? '\r' : d == 'b' ? '\b' : d == 'f' ? '\f' : d;
                        }
                    }
                    string.append(d);
                }
                at++;
                return string.toString();
            }
            int start = at;
            while (at < text.length() && ",}] \n\r\t".indexOf(text.charAt(at)) < 0) {
                at++;
            }
            String word = text.substring(start, at);
            return word.equals("null") ? null : word.equals("true") || word.equals("false")
                    ? (Object) Boolean.valueOf(word) : (Object) Double.valueOf(word);
        }

        private char skip() {
            while (Character.isWhitespace(text.charAt(at))) {
                at++;
            }
            return text.charAt(at);
        }
    }
}
