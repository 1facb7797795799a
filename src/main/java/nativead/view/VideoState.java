/*
 * Playback state shared by video views with the same key.
 */
package nativead.view;

public final class VideoState {
    public String url;
    public String localPath;
    public long position;
    public boolean completed;

    public VideoState() {
    }
}
