/*
 * Advances an animated drawable by one frame per run and reschedules itself. Under the
 * playerHolder lock it renders the current frame into the owner's bitmap, moves the frame index on
 * with wrap-around, counts played frames and reads the delay of the new frame. A non-negative
 * delay sets the next frame time, reschedules the task while the drawable is visible, animating
 * and not paused, and on the last frame posts the completed loop count to the owner's handler; a
 * negative delay stops the animation instead.
 */
package ads.core;

import android.os.Handler;
import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

public final class SlideshowTask extends GuardedTask {
    public SlideshowTask(CallbackDrawable cb) {
        super(cb);
    }

    @Override
    public final void doWork() {
        CallbackDrawable owner = this.owner;
        long nextDelay;
        synchronized (owner.playerHolder) {
            FrameDecoder decoder = (FrameDecoder) owner.playerHolder.decoder;
            decoder.renderFrame(owner.bitmap);
            // Wraps around: with frameCount 4, index 3 becomes 0; playedFrames keeps counting past
            // the wrap.
            decoder.frameIndex = (decoder.frameIndex + 1) % decoder.frameCount;
            decoder.playedFrames++;
            int index = decoder.frameIndex;
            nextDelay = index >= 0 && index < decoder.frameCount ? decoder.frames.get(index).delay : -1;
        }

        if (nextDelay >= 0) {
            this.owner.nextFrameTime = SystemClock.uptimeMillis() + nextDelay;
            if (this.owner.isVisible() && this.owner.animating && !this.owner.paused) {
                // Drops any queued run of this task before scheduling the next, so only one run
                // stays pending.
                this.owner.scheduler.remove(this);
                this.owner.scheduledFuture = this.owner.scheduler.schedule(this, nextDelay, TimeUnit.MILLISECONDS);
            }
            if (!this.owner.callbacks.isEmpty()) {
                int frameIndex;
                synchronized (this.owner.playerHolder) {
                    frameIndex = ((FrameDecoder) this.owner.playerHolder.decoder).frameIndex;
                }
                int frameCount;
                synchronized (this.owner.playerHolder) {
                    frameCount = ((FrameDecoder) this.owner.playerHolder.decoder).frameCount;
                }
                if (frameIndex == frameCount - 1) {
                    Handler handler = this.owner.handler;
                    // the message carries the number of completed loops
                    int loops = 0;
                    synchronized (this.owner.playerHolder) {
                        FrameDecoder decoder = (FrameDecoder) this.owner.playerHolder.decoder;
                        if (decoder.frameCount > 0) {
                            // Completed loops are derived from the total frames shown: 8 played
                            // frames over 4 frames gives 2.
                            loops = decoder.playedFrames / decoder.frameCount;
                        }
                    }
                    if (loops != 0) {
                        int loopCount;
                        synchronized (this.owner.playerHolder) {
                            loopCount = ((FrameDecoder) this.owner.playerHolder.decoder).loopCount;
                        }
                        // Once loops reaches loopCount it is lowered by one, so with loopCount 2
                        // and loops 2 the message carries 1.
                        if (loops >= loopCount) {
                            loops--;
                        }
                    }
                    handler.sendEmptyMessageAtTime(loops, this.owner.nextFrameTime);
                }
            }
        } else {
            CallbackDrawable callbackDrawable = this.owner;
            // Long.MIN_VALUE marks that no next frame is due.
            callbackDrawable.nextFrameTime = Long.MIN_VALUE;
            callbackDrawable.animating = false;
        }
        if (this.owner.isVisible() && !this.owner.handler.hasMessages(-1)) {
            // 0xffffffff is the int -1, the same code hasMessages checks above, so at most one
            // such message is queued at a time.
            this.owner.handler.sendEmptyMessageAtTime(0xffffffff, 0);
        }
    }
}
