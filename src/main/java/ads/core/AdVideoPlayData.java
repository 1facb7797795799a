package ads.core;

import java.util.HashMap;

/**
 * Playback state of one video ad: its url and local file, the saved position, and which
 * tracking events have gone out.
 */
public final class AdVideoPlayData {
    public String url;
    public String fileUrl;
    public long position;
    public boolean finish;
    public HashMap<Long, String> progressTimes;
    public boolean haveReportFirstQuartile;
    public boolean haveReportMidpoint;
    public boolean haveReportThirdQuartile;
    public boolean haveReportCompletion;

    public void updatePosition(long position) {
        this.position = position;
    }
}
