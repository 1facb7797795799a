/*
 * Runs through GuardedTask with the given listener. It rewinds the player's frame decoder to frame
 * 0 and clears its played-frame count while holding the holder's lock. It then starts the player
 * again.
 */
package ads.core;

public final class PlaybackRestarter extends GuardedTask {

    public final CallbackDrawable player;

    public PlaybackRestarter(CallbackDrawable player, CallbackDrawable listener) {
        super(listener);
        this.player = player;
    }

    @Override
    public final void doWork() {
        PlayerHolder playerHolder = player.playerHolder;
        synchronized (playerHolder) {
            FrameDecoder animationState = (FrameDecoder) playerHolder.decoder;
            animationState.frameIndex = 0;
            animationState.playedFrames = 0;
        }
        // start is called after the lock is released, once both counters are already reset.
        player.start();
    }
}
