/*
 * Shows an animated GIF by drawing one ARGB bitmap, sized to the movie and filled with frames by
 * the render task, stretched to the drawable's bounds. start schedules that task on the shared
 * background scheduler; animating is volatile so a change to it is seen across threads.
 */
package ads.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Animated GIF: a SlideshowTask renders each frame into bitmap off the main thread, and callbacks
 * hear of every completed loop.
 */
public class CallbackDrawable extends Drawable {
    public final PlayerHolder playerHolder;
    public final Bitmap bitmap;
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final ScheduledThreadPoolExecutor scheduler = BackgroundExecutor.SingletonHolder.INSTANCE;
    public ScheduledFuture<?> scheduledFuture;
    public final MainThreadHandler handler = new MainThreadHandler(this);
    public final CopyOnWriteArrayList<Completable> callbacks = new CopyOnWriteArrayList<>();
    public final SlideshowTask renderTask = new SlideshowTask(this);
    public long nextFrameTime;
    public volatile boolean animating;
    public boolean paused;

    public CallbackDrawable(FrameDecoder decoder) {
        this.playerHolder = new PlayerHolder(decoder);
        // Sized once from the movie, e.g. a 320x240 GIF gets a 320x240 bitmap of about 300 KB at 4
        // bytes per pixel.
        this.bitmap = Bitmap.createBitmap(decoder.movie.width(), decoder.movie.height(), Bitmap.Config.ARGB_8888);
    }

    public void start() {
        // A second start while animating returns here, so repeated calls do not schedule more
        // render work.
        if (animating) {
            return;
        }
        animating = true;
        scheduler.remove(renderTask);
        // Zero delay, so the first frame renders as soon as the scheduler thread is free.
        scheduledFuture = scheduler.schedule(renderTask, 0, TimeUnit.MILLISECONDS);
    }

    @Override
    public void draw(Canvas canvas) {
        // A null source rect takes the whole bitmap, stretched to fill the bounds.
        canvas.drawBitmap(bitmap, null, getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because GIF frames can contain transparent pixels.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }
}
