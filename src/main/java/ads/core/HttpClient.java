package ads.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.pelmevan.AdSdk;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * One HTTP request of the SDK. execute and getStream block the calling thread; cancel may be
 * called from another thread and makes a running or later call fail.
 */
public final class HttpClient {
    public final HttpRequestBuilder request;
    public volatile HttpURLConnection connection;
    public volatile boolean cancelled;

    public HttpClient(HttpRequestBuilder request) {
        this.request = request;
    }

    public static final class HttpRequestBuilder {
        public String url;
        public int timeout = 15000;
        /**
         * A request with a body is sent as POST, any other as GET.
         */
        public InputStream body;
        public final HashMap<String, String> headers = new HashMap<>();

        public HttpRequestBuilder(String url) {
            this.url = url;
        }

        public void addHeader(String name, String value) {
            headers.put(name, value);
        }

        public HttpClient build() {
            return new HttpClient(this);
        }
    }

    public static final class HttpResponse<T> {
        public int statusCode;
        public Map<String, List<String>> headers;
        public T body;
    }

    /**
     * Reads the whole body as UTF-8 text.
     */
    public HttpResponse<String> execute() throws IOException {
        HttpResponse<InputStream> response = getStream();
        HttpResponse<String> result = new HttpResponse<>();
        result.statusCode = response.statusCode;
        result.headers = response.headers;
        if (response.body != null) {
            try (InputStream in = response.body) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                result.body = new String(out.toByteArray(), StandardCharsets.UTF_8);
            } finally {
                connection.disconnect();
            }
        }
        return result;
    }

    /**
     * Leaves the body open; the caller closes it.
     */
    public HttpResponse<InputStream> getStream() throws IOException {
        if (cancelled) {
            throw new IOException("Canceled");
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
        connection = conn;
        conn.setConnectTimeout(request.timeout);
        conn.setReadTimeout(request.timeout);
        for (Map.Entry<String, String> header : request.headers.entrySet()) {
            conn.setRequestProperty(header.getKey(), header.getValue());
        }
        if (request.body != null) {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = request.body.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        }
        HttpResponse<InputStream> response = new HttpResponse<>();
        response.statusCode = conn.getResponseCode();
        // The status line comes under a null name; it is left out.
        response.headers = new HashMap<>();
        for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
            if (header.getKey() != null) {
                response.headers.put(header.getKey(), header.getValue());
            }
        }
        response.body = response.statusCode >= 400 ? conn.getErrorStream() : conn.getInputStream();
        return response;
    }

    public void cancel() {
        cancelled = true;
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
    }

    /**
     * GET url with params on the io scheduler; the parsed result or the error reaches callback on
     * the main thread.
     */
    public static InitRequest request(String url, HashMap params, GsonParser parser, ResultCallback callback) {
        ResponseHandler handler = new ResponseHandler<>(parser, callback);
        return new InitRequest(Single.create(new HttpGetRequest(url, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseConsumer(handler), (Consumer<Throwable>) error -> handler.handleError(null, error)));
    }

    /**
     * Requests one ad of the unit; callback gets the AdData.
     */
    public static InitRequest loadAd(String unitId, ResultCallback callback) {
        InitRequestBuilder builder = new InitRequestBuilder(AdSdk.apiUrl("advert/load"));
        builder.addParam(unitId, "wid");
        return request(builder.url, builder.build(), new GsonParser<>(com.fenreria.sdk.AdData.class), callback);
    }
}
