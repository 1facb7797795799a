/*
 * Holds a Movie with per-frame timing and renders the frame at frameIndex into a bitmap by seeking
 * the movie to that frame's start time.
 */
package ads.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.graphics.PorterDuff;

import java.util.ArrayList;
import java.util.List;

/**
 * Frames of one GIF, rendered from a Movie. loopCount 0 means endless.
 */
public final class FrameDecoder {
    public final Movie movie;
    public final List<Frame> frames = new ArrayList<>();
    public final int frameCount;
    public final int loopCount;
    public int frameIndex;
    public int playedFrames;

    public static final class Frame {
        public final int start;
        public final int delay;

        public Frame(int start, int delay) {
            this.start = start;
            this.delay = delay;
        }
    }

    public FrameDecoder(Movie movie, int[] delays, int loopCount) {
        this.movie = movie;
        // Start times are running sums of the delays, e.g. delays {100, 50, 80} give frames
        // starting at 0, 100 and 150 ms.
        int start = 0;
        for (int delay : delays) {
            frames.add(new Frame(start, delay));
            start += delay;
        }
        this.frameCount = frames.size();
        this.loopCount = loopCount;
    }

    public void renderFrame(Bitmap bitmap) {
        movie.setTime(frames.get(frameIndex).start);
        Canvas canvas = new Canvas(bitmap);
        // Clearing to transparent first keeps pixels of the previous frame from showing through
        // transparent areas of this one.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        movie.draw(canvas, 0, 0);
    }
}
