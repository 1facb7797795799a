/*
 * Lists the ad playback and interaction events that can be reported, from creative view and load
 * through quartiles, mute, pause, skip, fullscreen and close.
 */
package ads.core;

public enum TrackingEvent {
    creativeView(),
    loaded(),
    start(),
    stop(),
    midpoint(),
    firstQuartile(),
    thirdQuartile(),
    complete(),
    progress(),
    mute(),
    unmute(),
    pause(),
    rewind(),
    skip(),
    resume(),
    replay(),
    closeLinear(),
    fullscreen(),
    exitFullscreen(),
    playerExpand(),
    playerCollapse(),
    expand(),
    collapse(),
    acceptInvitation(),
    close();

    TrackingEvent() {
    }
}
