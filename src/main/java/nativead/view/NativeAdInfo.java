package nativead.view;

/**
 * Media of a native ad: the aspect ratio its images are laid out with, and its video if it has one.
 */
public final class NativeAdInfo {
    public float aspectRatio;
    public com.fenreria.sdk.model.AdPayload videoAsset;

    public final float getAspectRatio() {
        return this.aspectRatio;
    }
}
