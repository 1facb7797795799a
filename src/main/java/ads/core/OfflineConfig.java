/*
 * Gson-mapped record of one cached page: the page url, the stored html file and one entry per
 * resource the page uses, each entry holding a url, a local path and two times. Entries are found
 * by url with TextUtils.equals, so a null url matches only another null. updateResource and
 * putResource change a url's entry in place or append a new one, merge combines two configs for
 * the same page, and isValid checks that every entry present has a stored path.
 */
package ads.core;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import com.google.gson.annotations.SerializedName;

public final class OfflineConfig {
    /**
     * Builds a new config and leaves both inputs unchanged. The html url and the resource list
     * come from this config, so resources found only in other are dropped, and each kept entry is
     * merged with other's entry for the same url, or with null when other lacks it. Both this.html
     * and other must be non-null.
     */
    public OfflineConfig merge(OfflineConfig other) {
        OfflineConfig config = new OfflineConfig();
        config.htmlUrl = this.htmlUrl;
        config.html = this.html.merge(other.html);
        if (this.resources != null) {
            List<AssetConfig> merged = new ArrayList<AssetConfig>();
            for (AssetConfig res : this.resources) {
                AssetConfig a = res.merge(other.findResource(res.getUrl()));
                merged.add(a);
            }
            config.resources = merged;
        }
        return config;
    }

    @SerializedName("resources")
    private List<AssetConfig> resources;

    @SerializedName("html")
    private AssetConfig html;
    @SerializedName("html_url")
    private String htmlUrl;

    /**
     * Transient, so gson neither writes nor reads it, and equals and hashCode ignore it.
     */
    public transient long lastModified;

    public final static class AssetConfig {
        /**
         * Url and path come from this entry. responseTime takes other's value when positive, else
         * this one's; updateTime keeps this entry's value when positive, else other's. This
         * (response 0, update 5) with other (response 3, update 9) gives response 3 and update 5.
         */
        public AssetConfig merge(AssetConfig other) {
            AssetConfig config = new AssetConfig();
            config.url = this.url;
            config.path = this.path;
            config.responseTime = other != null && other.responseTime > 0 ? other.responseTime : this.responseTime;
            if (this.updateTime > 0) {
                config.updateTime = this.updateTime;
            } else if (other != null) {
                config.updateTime = other.updateTime;
            }
            return config;
        }

        /**
         * Two entries are equal when url and path match, null matching null, and both times are
         * equal.
         */
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof OfflineConfig.AssetConfig)) return false;
            final OfflineConfig.AssetConfig other = (OfflineConfig.AssetConfig)o;
            Label_0065: {
                if (this.getUrl() == null) {
                    if (other.getUrl() == null) {
                        break Label_0065;
                    }
                }
                else if (this.getUrl().equals(other.getUrl())) {
                    break Label_0065;
                }
                return false;
            }
            if (this.getPath() == null) {
                if (other.getPath() == null) {
                    return this.responseTime == other.responseTime && this.updateTime == other.updateTime;
                }
            }
            else if (this.getPath().equals(other.getPath())) {
                return this.responseTime == other.responseTime && this.updateTime == other.updateTime;
            }
            return false;
        }

        /**
         * Mixes the same four fields as equals, so equal entries hash alike; a null string adds
         * 43, and each long is folded to an int by xoring its two halves.
         */
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            final String $url = this.getUrl();
            result = result * PRIME + (($url == null) ? 43 : $url.hashCode());
            final String $path = this.getPath();
            result = result * PRIME + (($path == null) ? 43 : $path.hashCode());
            final long $responseTime = this.responseTime;
            result = result * PRIME + (int)($responseTime ^ ($responseTime >>> 32));
            final long $updateTime = this.updateTime;
            result = result * PRIME + (int)($updateTime ^ ($updateTime >>> 32));
            return result;
        }

        public String toString() {
            return "OfflineConfig.AssetConfig(url=" + this.getUrl() + ", path=" + this.getPath() + ", responseTime=" + this.responseTime + ", updateTime=" + this.updateTime + ")";
        }

        @SerializedName("url")
        private String url;
        @SerializedName("path")
        private String path;

        public String getUrl() {
            return this.url;
        }

        public String getPath() {
            return this.path;
        }

        public long getResponseTime() {
            return this.responseTime;
        }

        public long getUpdateTime() {
            return this.updateTime;
        }

        public void setUrl(final String url) {
            this.url = url;
        }

        public void setPath(final String path) {
            this.path = path;
        }

        public void setResponseTime(final long responseTime) {
            this.responseTime = responseTime;
        }

        public void setUpdateTime(final long updateTime) {
            this.updateTime = updateTime;
        }
        /**
         * Zero means not set yet: updateResource fills responseTime only then, and merge prefers
         * positive values.
         */
        @SerializedName("response_time")
        private long responseTime;
        @SerializedName("update_time")
        private long updateTime;

    }

    public AssetConfig getHtml() {
        return this.html;
    }

    /**
     * Returns the first entry whose url equals the given one, or null when none matches or there
     * is no list.
     */
    public AssetConfig findResource(String url) {
        if (this.resources == null) return null;
        for (final AssetConfig config: this.resources) {
            if (TextUtils.equals(config.getUrl(), url)) {
                return config;
            }
        }
        return null;
    }

    /**
     * A matching entry gets the new path and update time; its response time changes only while
     * still zero, so the first time recorded is kept. With no match, a new entry gets timeStamp
     * for both times. Only the first match is changed.
     */
    public void updateResource(String url, String path, long timeStamp) {
        boolean found = false;
        if (this.resources != null) {
            for (final AssetConfig config: this.resources) {
                if (TextUtils.equals(config.getUrl(), url)) {
                    found = true;
                    config.setPath(path);
                    if (config.getResponseTime() == 0) {
                        config.setResponseTime(timeStamp);
                    }
                    config.setUpdateTime(timeStamp);
                    break;
                }
            }
        } else {
            // A missing list is created empty, and the url then goes in as a new entry.
            this.resources = new ArrayList<AssetConfig>();
        }

        if (!found) {
            AssetConfig config = new AssetConfig();
            config.setUrl(url);
            config.setPath(path);
            config.setResponseTime(timeStamp);
            config.setUpdateTime(timeStamp);
            this.resources.add(config);
        }
    }

    /**
     * Like updateResource, but copies path and both times from assetConfig, overwriting the
     * response time as well. The list keeps its own entry, so later changes to assetConfig do not
     * reach it; assetConfig must be non-null.
     */
    public void putResource(String url, AssetConfig assetConfig) {
        boolean found = false;
        if (this.resources != null) {
            for (final AssetConfig config: this.resources) {
                if (TextUtils.equals(config.getUrl(), url)) {
                    found = true;
                    config.setPath(assetConfig.getPath());
                    config.setResponseTime(assetConfig.getResponseTime());
                    config.setUpdateTime(assetConfig.getUpdateTime());
                    break;
                }
            }
        } else {
            this.resources = new ArrayList<AssetConfig>();
        }

        if (!found) {
            AssetConfig config = new AssetConfig();
            config.setUrl(url);
            config.setPath(assetConfig.getPath());
            config.setResponseTime(assetConfig.getResponseTime());
            config.setUpdateTime(assetConfig.getUpdateTime());
            this.resources.add(config);
        }
    }

    /**
     * Appends without looking for an entry with the same url, so findResource returns whichever of
     * them comes first.
     */
    public void addResource(AssetConfig assetConfig) {
        if (this.resources == null) {
            this.resources = new ArrayList<AssetConfig>();
        }
        this.resources.add(assetConfig);
    }

    public String getHtmlUrl() {
        return this.htmlUrl;
    }

    public void setHtmlUrl(final String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public void setHtml(final AssetConfig html) {
        this.html = html;
    }

    public List<AssetConfig> getResources() {
        return this.resources;
    }

    /**
     * Equal when html url, html entry and resource list all match, nulls matching nulls; the lists
     * are compared in order using the entries' equals.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof OfflineConfig)) return false;
        final OfflineConfig other = (OfflineConfig) o;
        Label_0065:
        {
            if (this.getHtmlUrl() == null) {
                if (other.getHtmlUrl() == null) break Label_0065;
            } else if (this.getHtmlUrl().equals(other.getHtmlUrl())) break Label_0065;
            return false;
        }
        final Object this$html = this.getHtml();
        final Object other$html = other.getHtml();
        Label_0102:
        {
            if (this$html == null) {
                if (other$html == null) break Label_0102;
            } else if (this$html.equals(other$html)) break Label_0102;
            return false;
        }
        final Object this$resources = this.getResources();
        final Object other$resources = other.getResources();
        if (this$resources == null) {
            if (other$resources == null) return true;
        } else if (this$resources.equals(other$resources)) return true;
        return false;
    }

    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final String $htmlUrl = this.getHtmlUrl();
        result = result * PRIME + (($htmlUrl == null) ? 43 : $htmlUrl.hashCode());
        final Object $html = this.getHtml();
        result = result * PRIME + (($html == null) ? 43 : $html.hashCode());
        final Object $resources = this.getResources();
        result = result * PRIME + (($resources == null) ? 43 : $resources.hashCode());
        return result;
    }

    public String toString() {
        return "OfflineConfig(htmlUrl=" + this.getHtmlUrl() + ", html=" + this.getHtml() + ", resources=" + this.getResources() + ", lastModified=" + this.lastModified + ")";
    }

    /**
     * False when the html entry or any non-null resource has a null or empty path, true otherwise,
     * also when both are absent. Entries that CacheWriteThread adds with updateResource(res, null,
     * 0) make the config invalid.
     */
    public boolean isValid() {
        if (this.html != null && TextUtils.isEmpty(this.html.getPath())) return false;
        if (this.resources != null) {
            for (final AssetConfig res: this.resources) {
                if (res != null && TextUtils.isEmpty(res.getPath())) return false;
            }
        }
        return true;
    }
}
