/*
 * Callbacks for one ad's display, fed by ShowEventReceiver from matching broadcasts.
 */
package app.videoad;

public interface ShowListener {

    void onShowed(VideoAdHolder ad);

    void onClosed(VideoAdHolder ad);

    void onClicked(VideoAdHolder ad);

    void onShowCompleted(VideoAdHolder ad);

    void onShowError(VideoAdHolder ad, LoadError error);
}
