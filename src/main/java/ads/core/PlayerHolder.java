package ads.core;

/**
 * Lock and decoder of one GIF; decoder is null once the GIF is released.
 */
public final class PlayerHolder {
    public Object decoder;

    public PlayerHolder(FrameDecoder decoder) {
        this.decoder = decoder;
    }
}
