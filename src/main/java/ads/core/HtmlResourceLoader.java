/*
 * Supports serving web pages from an offline cache. It resolves resource references found in HTML,
 * reads cached copies of pages from the cache directory of storage, and wraps live page responses
 * in streams handed to a WebView. extractResources parses the HTML with Html.fromHtml and an
 * XmlTagHandler that drives an HtmlResourceCollector, with whole tag kinds optionally switched
 * off. readCachedFile records the cached file as loader's html asset before returning its bytes,
 * so loader must be set first. CachingStream copies every byte it passes on into a growing buffer
 * and starts one CacheWriteThread at end of stream, while SourceReadingStream passes bytes through
 * unchanged.
 */
package ads.core;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.nio.charset.StandardCharsets;

public final class HtmlResourceLoader {
    public final OfflineFetcher2 offlineFetcher;

    public boolean stopped = false;
    public String pageUrl;
    public final Context context;
    public final ConfigStore configStore;
    public final OfflineStore storage;
    /**
     * Receives the html asset in readCachedFile, which dereferences it without a check, so it must
     * be assigned before that call.
     */
    public OfflineConfig loader;
    public ResourceListener listener;

    public interface ResourceListener {
        void onResourceFound(String url);

        void onResourceSkipped(String url);
    }

    /**
     * Each of img, link, script and style is collected only when it does not appear in
     * ignoredTags; for example {"script"} turns off scripts and keeps the other three. The bytes
     * are decoded as UTF-8.
     */
    public static HashSet extractResources(String pageUrl, byte[] html, String[] ignoredTags) {
        HashSet<String> ignore = new HashSet<>();
        if (ignoredTags != null && ignoredTags.length > 0) {
            ignore.addAll(Arrays.asList(ignoredTags));
        }
        HashSet<String> resources = new HashSet<>();
        String text = null;
        try {
            text = new String(html, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // only an IOException is handled here, anything else propagates
            if (!(e instanceof IOException)) {
                throw e;
            }
            e.printStackTrace();
        }
        if (text != null) {
            // resources is handed to the collector, which is the only place entries can reach the
            // returned set; with no matching tags the set comes back empty.
            Html.fromHtml(text, null, new XmlTagHandler(new HtmlResourceCollector(
                    !ignore.contains("img"), !ignore.contains("link"), !ignore.contains("script"),
                    !ignore.contains("style"), pageUrl, resources)));
        }
        return resources;
    }

    public static String resolveUrl(String pageUrl, String relPath) {
        // Quotes and spaces are removed, and backslashes are turned into spaces and then removed
        // as well, so "\"a b\\c\"" becomes "abc".
        String realPath = relPath.replaceAll("\"", "").replace('\\', ' ').replaceAll(" ", "");
        if (TextUtils.isEmpty(realPath)) {
            return null;
        }
        if (realPath.startsWith("data:")) {
            return null;
        }
        if (realPath.startsWith("//")) {
            // protocol-relative: the page's scheme and the path's own host
            return pageUrl.substring(0, pageUrl.indexOf(':') + 1) + realPath;
        }
        if (realPath.startsWith("/")) {
            // scheme and host part of the page url
            String origin = null;
            try {
                String host = new URL(pageUrl).getHost();
                if (host != null) {
                    int end = pageUrl.indexOf("/", pageUrl.indexOf(host) + host.length());
                    // A page URL with no path after the host is its own origin.
                    origin = pageUrl.substring(0, end >= 0 ? end : pageUrl.length());
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            // Null when the page URL cannot be parsed or has no host.
            return origin != null ? origin + realPath : null;
        }
        // Covers both http and https references, which are already absolute.
        if (realPath.startsWith("http")) {
            return realPath;
        }
        int pos = pageUrl.lastIndexOf("/");
        if (pos <= 0 || pos > pageUrl.length()) {
            return realPath;
        }
        String prefix = pageUrl.substring(0, pos + 1);
        return prefix + realPath;
    }

    /**
     * Returns null when nothing is cached or the read fails; the html asset is recorded in loader
     * before reading, so loader points at the file even when the read then fails.
     */
    public final byte[] readCachedFile(String url) {
        String path = OfflineCacheUtils.findCachedFile(this.storage.cachePath, url, true);
        File file = path == null ? null : new File(path);
        if (file == null) {
            return null;
        }
        String fileName = file.getName();
        OfflineConfig.AssetConfig htmlConfig = new OfflineConfig.AssetConfig();
        htmlConfig.setUrl(url);
        htmlConfig.setPath(file.getPath());
        this.loader.setHtml(htmlConfig);

        byte[] content;
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            int len;
            // The file is read in 4 KB chunks and collected in memory, so the whole file is held
            // at once.
            byte[] buffer = new byte[1024 * 4];
            while (-1 != (len = inputStream.read(buffer))) {
                outputStream.write(buffer, 0, len);
            }
            content = outputStream.toByteArray();
            try {
                inputStream.close();
            } catch (IOException e) {
                // ignore close failure
            }
            return content;
        } catch (IOException e) {
            e.printStackTrace();
            content = null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    // ignore close failure
                }
            }
        }
        return content;
    }

    public HtmlResourceLoader(Context context, ConfigStore configStore, OfflineFetcher2 offlineFetcher, OfflineStore storage) {
        this.context = context;
        this.configStore = configStore;
        this.offlineFetcher = offlineFetcher;
        this.storage = storage;
    }
    /**
     * The cached copy of url as a stream; null when none is cached.
     */
    public final InputStream readFromCache(String url) {
        String path = OfflineCacheUtils.findCachedFile(this.storage.cachePath, url, true);
        if (path == null) {
            return null;
        }
        try {
            // Unlike readCachedFile this leaves loader untouched; the caller owns the returned
            // stream and must close it.
            return new FileInputStream(path);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Hands a page body to the WebView and keeps a copy in buffer; at the end of the body a
     * CacheWriteThread saves the copy as the page's html, with its resources, in loader.
     */
    public final class CachingStream extends InputStream {
        public final HtmlResourceLoader owner = HtmlResourceLoader.this;
        public final String url;
        public final StreamCloser result;
        /**
         * Starts at 16 KB and only grows; bufferPos, not buffer.length, tells how many bytes are
         * valid.
         */
        public byte[] buffer = new byte[16384];
        public int bufferPos;
        /**
         * Guards against a second end-of-stream read starting another writer, so each stream saves
         * at most once.
         */
        public boolean saved;

        public CachingStream(String url, StreamCloser result) {
            this.url = url;
            this.result = result;
        }

        @Override
        public int read() throws IOException {
            byte[] one = new byte[1];
            // Routes the single byte through the bulk read so it is copied into the buffer too;
            // masking with 0xff maps the signed byte into 0 to 255, so a 0xFF byte is not mistaken
            // for -1.
            return read(one, 0, 1) == -1 ? -1 : one[0] & 0xff;
        }

        @Override
        public int read(byte[] bytes, int offset, int length) throws IOException {
            int read = ((InputStream) result.source.body).read(bytes, offset, length);
            if (read == -1) {
                if (!saved) {
                    saved = true;
                    // The save starts only when a read reaches end of stream; a stream closed
                    // before then is never saved.
                    new CacheWriteThread(this).start();
                }
                return -1;
            }
            if (bufferPos + read > buffer.length) {
                // Grows to double the size, or to exactly what is needed if that is larger: with a
                // 16384-byte buffer, bufferPos 16000 and a 1000-byte read, the new size is
                // max(32768, 17000) = 32768.
                buffer = Arrays.copyOf(buffer, Math.max(buffer.length * 2, bufferPos + read));
            }
            System.arraycopy(bytes, offset, buffer, bufferPos, read);
            bufferPos += read;
            return read;
        }

        @Override
        public void close() {
            result.closeSource();
        }
    }

    /**
     * Hands a page body to the WebView without keeping it.
     */
    public static final class SourceReadingStream extends InputStream {
        public final StreamCloser response;

        public SourceReadingStream(StreamCloser response) {
            this.response = response;
        }

        @Override
        public int read() throws IOException {
            return ((InputStream) response.source.body).read();
        }

        @Override
        public int read(byte[] bytes, int offset, int length) throws IOException {
            return ((InputStream) response.source.body).read(bytes, offset, length);
        }

        @Override
        public void close() {
            response.closeSource();
        }
    }
}
