package vast;

import java.util.List;

/**
 * Urls a VAST ad reports a click to.
 */
public final class ImpressionData {
    public List<String> impressions;

    public ImpressionData(List<String> impressions) {
        this.impressions = impressions;
    }
}
