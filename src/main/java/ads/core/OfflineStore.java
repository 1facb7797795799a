/*
 * Keeps downloaded offline pages on disk: each resource is a file in the cache directory named
 * from its key, with a sibling "_headers" file holding its HTTP headers as a JSON object of string
 * arrays plus a Response-Time in epoch seconds. saveResource and writeHeaders create these files,
 * readHeaders parses the sidecar back into a map, and findResourceCache and isCacheExpired use
 * that map to check length and freshness. pruneUnused and removePage delete files against the page
 * configs held in the shared ConfigStore map, whose asset paths name the files to keep or remove.
 */
package ads.core;

import android.content.Context;
import android.util.Log;

import fileio.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import java.nio.charset.StandardCharsets;

public final class OfflineStore {
    public final Context context;
    public final ConfigStore configStore;
    /**
     * Resolved once at construction; pruneUnused and removePage ask OfflineCacheUtils for the
     * cache path again instead of using it.
     */
    public final String cachePath;

    /**
     * Sidecar name for a stored file, e.g. "/cache/abc" gives "/cache/abc_headers"; readHeaders
     * and writeHeaders build the same suffix from the key's file name.
     */
    public static String headerFileName(String path) {
        return path + "_headers";
    }

    /**
     * Writes all of data to the key's file in the cache directory and returns that path, or null
     * after printing the trace when opening or writing fails; null data fails on data.length.
     */
    public String saveResource(String key, byte[] data) {
        String fileName = OfflineCacheUtils.keyToFileName(key, true);
        String path = this.cachePath + File.separator + fileName;
        File file = new File(path);
        try {
            int length = data.length;
            FileOutputStream stream = null;
            try {
                stream = FileUtils.openOutputStream(file);
                stream.write(data, 0, length);
                stream.close();
            } catch (Throwable e) {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                    }
                }
                // The stream is closed before rethrowing so a failed write does not leave it open;
                // the IOException then reaches the outer catch.
                throw e;
            }
            try {
                stream.close();
            } catch (IOException ignored) {
            }
            UrlUtils.stripQuery(key);
            file.getAbsolutePath();
            return path;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null when the sidecar is absent, unreadable or not valid JSON; otherwise each header
     * whose value is a JSON array becomes an ArrayList of its elements as strings, and other
     * entries are dropped.
     */
    public HashMap readHeaders(String key) {
        String cachePath = this.cachePath;
        String headerName = OfflineCacheUtils.keyToFileName(key, true) + "_headers";
        File file = new File(cachePath, headerName);
        if (!file.exists()) {
            return null;
        }

        String content;
        try {
            content = FileUtils.readFileToString(file, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            content = null;
        }

        if (content == null) {
            return null;
        }

        JSONObject json;
        try {
            json = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
            json = null;
        }

        if (json == null) {
            return null;
        }

        HashMap headers = new HashMap();
        Iterator<String> names = json.keys();
        while (names.hasNext()) {
            String name = names.next();
            JSONArray values = json.optJSONArray(name);
            if (values == null) {
                continue;
            }

            ArrayList list = new ArrayList();
            for (int i = 0; i < values.length(); i++) {
                String value = values.optString(i);
                if (value != null) {
                    list.add(value);
                }
            }

            headers.put(name, list);
        }

        return headers;
    }

    public synchronized void pruneUnused() {
        Collection<OfflineConfig> configs = this.configStore.configs.values();
        // Collects every html and resource path named by any config together with its sidecar
        // name; these are compared as exact strings with absolute file paths, so they must be
        // stored in that form to survive.
        HashSet keep = new HashSet();
        for (OfflineConfig config : configs) {
            if (config.getHtml() != null && config.getHtml().getPath() != null) {
                keep.add(config.getHtml().getPath());
                keep.add(OfflineStore.headerFileName(config.getHtml().getPath()));
            }

            List<OfflineConfig.AssetConfig> resources = config.getResources();
            if (resources == null) {
                continue;
            }

            for (OfflineConfig.AssetConfig asset : resources) {
                if (asset != null && asset.getPath() != null) {
                    keep.add(asset.getPath());
                    keep.add(OfflineStore.headerFileName(asset.getPath()));
                }
            }
        }

        String path = OfflineCacheUtils.getCachePath(this.context);
        if (path == null) {
            return;
        }

        // listFiles returns null when the directory is missing or unreadable, in which case
        // nothing is deleted.
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }

        for (File file : files) {
            String absolutePath = file.getAbsolutePath();
            // Config files, recognised by the "_config" suffix, are always kept; every other file
            // that no config names is deleted, and a failed delete is ignored.
            if (!absolutePath.endsWith("_config") && !keep.contains(absolutePath)) {
                file.delete();
                file.getName();
            }
        }
    }

    /**
     * Stores headers for the key, keeping the Response-Time already on disk so expiry counts from
     * the earlier write, and keeping an older Content-Type when the new headers lack one.
     */
    public void writeHeaders(String key, Map<String, List<String>> headers) {
        JSONObject json = new JSONObject();
        for (String name : headers.keySet()) {
            // Null names are skipped because a JSON object has no null key.
            if (name == null) {
                continue;
            }

            List<String> values = headers.get(name);
            JSONArray array = new JSONArray(values);
            try {
                json.put(name, array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        HashMap existing = this.readHeaders(key);
        int responseTime = OfflineStore.getResponseTime(existing);
        // Zero means no usable earlier time, so the current epoch second is used; a stored 1000
        // stays 1000 on every rewrite.
        int time = responseTime == 0 ? (int) (System.currentTimeMillis() / 1000L) : responseTime;

        ArrayList times = new ArrayList();
        times.add(String.valueOf(time));
        try {
            // Written after the new headers, so a Response-Time among them is replaced.
            json.put("Response-Time", new JSONArray(times));
        } catch (JSONException ignored) {
        }

        if (existing != null) {
            for (Map.Entry entry : (Set<Map.Entry>) existing.entrySet()) {
                // Old keys match Content-Type in any case, but json.has is case-sensitive, so only
                // an exact "Content-Type" in the new headers blocks the carry-over; the first
                // match is stored under that exact name.
                if (entry.getValue() == null || !"Content-Type".equalsIgnoreCase((String) entry.getKey())
                        || json.has("Content-Type")) {
                    continue;
                }

                JSONArray array = new JSONArray((Collection) entry.getValue());
                try {
                    json.put("Content-Type", array);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            }
        }

        String cachePath = this.cachePath;
        String headerName = OfflineCacheUtils.keyToFileName(key, true) + "_headers";
        File file = new File(cachePath, headerName);
        String content = json.toString();
        try {
            FileUtils.writeStringToFile(file, content, StandardCharsets.UTF_8);
            UrlUtils.stripQuery(key);
            file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the cached file only when its size agrees with a stored Content-Length, e.g. a
     * header of 2048 with a 1024-byte file gives null; a missing, empty or unparseable
     * Content-Length reads as 0 and skips the check.
     */
    public File findResourceCache(String key) {
        String path = OfflineCacheUtils.findCachedFile(this.cachePath, key, false);
        if (path == null) {
            return null;
        }

        HashMap headers = this.readHeaders(key);
        String contentLength = null;
        if (headers != null) {
            for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
                String name = (String) entry.getKey();
                List values = (List) entry.getValue();
                if (values != null && values.size() != 0 && name.equalsIgnoreCase("Content-Length")) {
                    contentLength = (String) values.get(0);
                    break;
                }
            }
        }

        long length;
        if (contentLength != null) {
            try {
                length = Long.parseLong(contentLength);
            } catch (Exception e) {
                length = 0L;
            }
        } else {
            length = 0L;
        }

        File file = new File(path);
        if (length != 0L && length != file.length()) {
            Log.e("OfflineStore", String.format(Locale.ENGLISH, "findResourceCache error, file length: (%d) != contentLength: (%d)", Long.valueOf(file.length()), Long.valueOf(length)));
            return null;
        }

        return file;
    }

    /**
     * Fresh only when a positive max-age and a positive Response-Time exist and the current epoch
     * second is at most their sum; with Response-Time 1000 and max-age 60 it is fresh through 1060
     * and expired from 1061.
     */
    public boolean isCacheExpired(String key) {
        HashMap headers = this.readHeaders(key);
        boolean expired = true;
        if (headers == null) {
            Log.w("OfflineStore", "isCacheExpired, headers is null.");
            return true;
        }

        // The last Cache-Control header decides max-age; 0 when it has no valid max-age.
        int maxAge = 0;
        entries:
        for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
            String name = (String) entry.getKey();
            List values = (List) entry.getValue();
            if (values == null || values.size() == 0 || !name.equalsIgnoreCase("Cache-Control")) {
                continue;
            }

            maxAge = 0;
            String cacheControl = (String) values.get(0);
            if (cacheControl == null) {
                continue;
            }

            // Directives are trimmed, so "no-cache, max-age=60" gives 60.
            String[] directives = cacheControl.toLowerCase().split(",");
            // Only a directive that is exactly max-age with digits matches, so "s-maxage=60" or
            // "max-age = 60" leaves it at 0.
            Pattern pattern = Pattern.compile("^max-age=(\\d+)$");
            for (String directive : directives) {
                Matcher matcher = pattern.matcher(directive.trim());
                if (matcher.find()) {
                    try {
                        maxAge = Integer.parseInt(matcher.group(1));
                        // The first valid max-age in a value ends its scan and moves on to the
                        // next header; a number too large for int throws, is ignored, and later
                        // directives are tried.
                        continue entries;
                    } catch (Exception ignored) {
                    }
                }
            }
        }

        int responseTime = OfflineStore.getResponseTime(headers);
        boolean result = maxAge > 0 && responseTime > 0
                && (int) (System.currentTimeMillis() / 1000L) <= responseTime + maxAge ? false : expired;
        UrlUtils.stripQuery(key);
        long now = System.currentTimeMillis() / 1000L;
        return result;
    }

    /**
     * Deletes a page's html and resource files with their sidecars by base name through
     * OfflineCacheUtils.deleteEntry, then its config file; the key leaves the in-memory config map
     * only when that file was deleted.
     */
    public void removePage(String key) {
        OfflineConfig config = this.configStore.getConfig(key);
        // Without a config there is no list of files, so nothing is removed.
        if (config == null) {
            Log.e("OfflineStore", "removePage error: config not found.");
            return;
        }

        OfflineConfig.AssetConfig html = config.getHtml();
        if (html != null) {
            String path = html.getPath();
            if (path != null) {
                File file = new File(path);
                OfflineCacheUtils.deleteEntry(this.context, file.getName());
                file.getName();
                File headerFile = new File(OfflineStore.headerFileName(path));
                OfflineCacheUtils.deleteEntry(this.context, headerFile.getName());
                headerFile.getName();
            }
        }

        List<OfflineConfig.AssetConfig> resources = config.getResources();
        if (resources != null) {
            // Each listed asset must be non-null here; assets without a path are skipped.
            for (OfflineConfig.AssetConfig asset : resources) {
                String path = asset.getPath();
                if (path == null) {
                    continue;
                }

                File file = new File(path);
                OfflineCacheUtils.deleteEntry(this.context, file.getName());
                file.getName();
                File headerFile = new File(OfflineStore.headerFileName(path));
                OfflineCacheUtils.deleteEntry(this.context, headerFile.getName());
                headerFile.getName();
            }
        }

        ConfigStore configStore = this.configStore;
        // A null or empty key skips deleting the config file and leaves the map untouched.
        if (key != null && key.length() != 0) {
            String cachePath = OfflineCacheUtils.getCachePath(configStore.fileStore.context);
            boolean deleted;
            if (cachePath == null) {
                Log.e("OfflineConfigStore", "deleteConfig error: cachePath is null.");
                deleted = false;
            } else {
                String configName = OfflineConfigStore.configFileName(key);
                String configPath = cachePath + File.separator + configName;
                File file = new File(configPath);
                if (file.exists()) {
                    deleted = file.delete();
                } else {
                    Log.e("OfflineConfigStore", "deleteConfig error: file '" + configName + "' not exists.");
                    deleted = false;
                }
            }

            if (deleted) {
                // Removal uses UrlUtils.stripQuery of the key, not the raw key, as the map key.
                configStore.configs.remove(UrlUtils.stripQuery(key));
            }
        }
    }

    public OfflineStore(Context context, ConfigStore configStore) {
        super();
        this.context = context;
        this.configStore = configStore;
        this.cachePath = OfflineCacheUtils.getCachePath(context);
    }

    /**
     * Reads the first Response-Time value, matched in any case, that parses as epoch seconds; a
     * null map, no such header or no parseable value gives 0, which callers treat as no time
     * recorded.
     */
    public static int getResponseTime(HashMap headers) {
        if (headers == null) {
            return 0;
        }

        for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
            String name = (String) entry.getKey();
            List values = (List) entry.getValue();
            if (values != null && values.size() != 0 && name.equalsIgnoreCase("Response-Time")) {
                try {
                    return Integer.parseInt((String) values.get(0));
                } catch (Exception ignored) {
                }
            }
        }

        return 0;
    }
}
