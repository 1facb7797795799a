package adunit;

/**
 * An ad unit of the SDK, by id.
 */
public final class AdUnit {
    public final String unitId;

    public AdUnit(String unitId) {
        this.unitId = unitId;
    }
}
