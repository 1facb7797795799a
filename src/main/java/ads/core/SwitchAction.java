package ads.core;

import analytics.PlaybackListener;
import android.graphics.Point;

import com.applovin.exoplayer2.ak;

import decoder.DecoderStats;
import events.DispatchEvent;
import events.Dispatcher;
import functions.Transform;
import media.TrackFormat;
import runtime.EventContext;
import scheduling.BatchUploader;
import source.FormatGroup;
import source.LoadInfo;
import sync.SyncGuard;
import trackselection.TrackPicker;
import util.ListenerList;

import java.io.File;

/**
 * One class serves several callback interfaces. kind picks the branch where a method has several
 * uses, and source and extra hold that branch's arguments.
 */
public final class SwitchAction implements Transform, com.applovin.exoplayer2.l.p_2.a_2, SyncGuard.Task,
        ListenerList.Event, TrackPicker.Candidate.Factory, Dispatcher.Listener {
    public final int kind;
    public final Object source;
    public final Object extra;

    @Override
    public com.google.common.collect.g0_2 buildTracks(int rendererIndex, FormatGroup group, int[] formatSupport) {
        switch (this.kind) {
            // Kind 9 builds one text candidate per format, each given the language held in extra.
            case 9: {
                TrackPicker.Settings settings = (TrackPicker.Settings) this.source;
                String language = (String) this.extra;
                com.google.common.collect.s_2.a_2 builder = new com.google.common.collect.s_2.a_2<>();
                for (int index = 0; index < group.length; index++) {
                    builder.c(new TrackPicker.TextCandidate(rendererIndex, group, index, settings, formatSupport[index],
                            language));
                }
                return builder.e();
            }
            // Every other kind builds video candidates, and extra must then be an int array of
            // mixed support indexed by renderer.
            default: {
                TrackPicker.Settings settings = (TrackPicker.Settings) this.source;
                int[] rendererMixedSupport = (int[]) this.extra;
                int mixedSupport = rendererMixedSupport[rendererIndex];
                int viewportWidth = settings.viewportWidth;
                int viewportHeight = settings.viewportHeight;
                boolean orientationMayChange = settings.viewportOrientationMayChange;
                // Smallest pixel count among formats that still fill at least 98% of the viewport.
                int maxPixels;
                // A viewport side of Integer.MAX_VALUE means no limit, so maxPixels stays at
                // MAX_VALUE and every format counts as within the viewport.
                if (viewportWidth != Integer.MAX_VALUE && viewportHeight != Integer.MAX_VALUE) {
                    maxPixels = Integer.MAX_VALUE;
                    for (int index = 0; index < group.length; index++) {
                        TrackFormat format = group.formats[index];
                        if (format.width > 0 && format.height > 0) {
                            int fitWidth;
                            int fitHeight;
                            // When orientation may change and the format is landscape against a
                            // portrait viewport (or the reverse), the viewport sides are swapped
                            // before fitting.
                            if (orientationMayChange
                                    && (format.width > format.height) != (viewportWidth > viewportHeight)) {
                                fitWidth = viewportHeight;
                                fitHeight = viewportWidth;
                            } else {
                                fitWidth = viewportWidth;
                                fitHeight = viewportHeight;
                            }
                            // Cross-multiplying compares aspect ratios without division.
                            // scaledWidth >= scaledHeight means the format is relatively wider
                            // than the box, so width is the bound. For 1920x1080 in 1280x720, both
                            // products are 1,382,400 and maxSize is 1280x720.
                            int scaledWidth = format.width * fitHeight;
                            int scaledHeight = format.height * fitWidth;
                            Point maxSize;
                            if (scaledWidth >= scaledHeight) {
                                maxSize = new Point(fitWidth, (scaledHeight + format.width - 1) / format.width);
                            } else {
                                maxSize = new Point((scaledWidth + format.height - 1) / format.height, fitHeight);
                            }
                            int pixelCount = format.width * format.height;
                            // The 0.98 factor, truncated to int, accepts formats slightly under
                            // the fitted size; for 1280x720 that is at least 1254x705. With
                            // 1280x720 and 1920x1080 offered, maxPixels ends at 921,600, so
                            // 1920x1080 falls outside the viewport.
                            if (format.width >= (int) (maxSize.x * 0.98F) && format.height >= (int) (maxSize.y * 0.98F)
                                    && pixelCount < maxPixels) {
                                maxPixels = pixelCount;
                            }
                        }
                    }
                } else {
                    maxPixels = Integer.MAX_VALUE;
                }
                com.google.common.collect.s_2.a_2 builder = new com.google.common.collect.s_2.a_2<>();
                for (int index = 0; index < group.length; index++) {
                    TrackFormat format = group.formats[index];
                    int pixelCount;
                    // A side of -1 marks an unknown size. Such a format is within the viewport
                    // only when there is no limit.
                    if (format.width != -1 && format.height != -1) {
                        pixelCount = format.width * format.height;
                    } else {
                        pixelCount = -1;
                    }
                    boolean withinViewport = maxPixels == Integer.MAX_VALUE || pixelCount != -1 && pixelCount <= maxPixels;
                    builder.c(new TrackPicker.VideoCandidate(rendererIndex, group, index, settings, formatSupport[index],
                            mixedSupport, withinViewport));
                }
                return builder.e();
            }
        }
    }

    public SwitchAction(int kind, Object source, Object extra) {
        super();
        this.kind = kind;
        this.source = source;
        this.extra = extra;
    }

    /**
     * Moves the file into the cache under the name held in extra and returns what moveToCache
     * returns.
     */
    @Override
    public Object apply(Object file) {
        ResourceCache cache = (ResourceCache) this.source;
        String name = (String) this.extra;
        return cache.moveToCache((File) file, name);
    }

    /**
     * The event always reaches source before extra.
     */
    @Override
    public void propagate(DispatchEvent event) {
        Dispatcher.Listener first = (Dispatcher.Listener) this.source;
        Dispatcher.Listener second = (Dispatcher.Listener) this.extra;
        first.propagate(event);
        second.propagate(event);
    }

    @Override
    public Object execute() {
        BatchUploader uploader = (BatchUploader) this.source;
        EventContext context = (EventContext) this.extra;
        return uploader.store.loadEvents(context);
    }

    @Override
    public void invoke(Object listener) {
        // Kinds 1 to 3 forward to the static helpers with their argument, and 5 to 7 call
        // PlaybackListener. Any other kind, 9 included, ends in onPlayerEvent.
        switch (this.kind) {
            case 1: {
                com.applovin.exoplayer2.a.a_2.g0((com.applovin.exoplayer2.a.b_2.a_2) this.source, (ak) this.extra,
                        (com.applovin.exoplayer2.a.b_2) listener);
                return;
            }
            case 2: {
                com.applovin.exoplayer2.a.a_2.x((com.applovin.exoplayer2.a.b_2.a_2) this.source, (Exception) this.extra,
                        (com.applovin.exoplayer2.a.b_2) listener);
                return;
            }
            case 3: {
                com.applovin.exoplayer2.a.a_2.c((com.applovin.exoplayer2.a.b_2.a_2) this.source, (String) this.extra,
                        (com.applovin.exoplayer2.a.b_2) listener);
                return;
            }
            case 5: {
                ((PlaybackListener) listener).onNotified();
                return;
            }
            case 6: {
                PlaybackListener.EventInfo eventInfo = (PlaybackListener.EventInfo) this.source;
                LoadInfo loadInfo = (LoadInfo) this.extra;
                ((PlaybackListener) listener).onLoadData(eventInfo, loadInfo);
                return;
            }
            // Stats are delivered before the update notification, in that order.
            case 7: {
                DecoderStats stats = (DecoderStats) this.extra;
                PlaybackListener playbackListener = (PlaybackListener) listener;
                playbackListener.onDecoderStats(stats);
                playbackListener.onDecoderStatsUpdated();
                return;
            }
            default: {
                ((PlaybackListener) listener).onPlayerEvent();
                return;
            }
        }
    }
}
