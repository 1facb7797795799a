/*
 * Plain data holder for one media file's attributes. Sizes and bitrate are BigInteger and flags
 * are boxed Boolean, so any field stays null until it is set.
 */
package ads.core;

import java.math.BigInteger;

// Represents a single media file in the VAST response
public final class MediaFile {
    public String apiFramework;
    public BigInteger bitrate;
    public String delivery;
    public BigInteger height;
    public String id;
    public Boolean maintainAspectRatio;
    public Boolean scalable;
    public String type;
    public String url;
    public BigInteger width;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("MediaFile [value=");
        sb.append(this.url);
        sb.append(", id=");
        sb.append(this.id);
        sb.append(", delivery=");
        sb.append(this.delivery);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", bitrate=");
        sb.append(this.bitrate);
        sb.append(", width=");
        sb.append(this.width);
        sb.append(", height=");
        sb.append(this.height);
        sb.append(", scalable=");
        sb.append(this.scalable);
        sb.append(", maintainAspectRatio=");
        sb.append(this.maintainAspectRatio);
        sb.append(", apiFramework=");
        return sb.append(this.apiFramework).append("]").toString();
    }
}
