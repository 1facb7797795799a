/*
 * Plays a video ad from a local file into a TextureView through MediaPlayer and sends the matching
 * tracking events. The player is created once a surface texture is available, and the file is
 * loaded while the state is IDLE. onPrepared then re-enters startPlayback, which starts, resumes
 * or seeks depending on playState and the position saved in playbackState. trackProgress fires
 * progress offsets and quartile events once each, keeping flags and the remaining offsets on the
 * tracker's source. When the surface is destroyed, the player and surface are released and the
 * state returns to IDLE, but the texture is kept for reattaching.
 */
package ads.core;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.fenreria.sdk.rewardedvideo.VideoTextureView;
import com.zensarex.memeairhorn.R;

import app.videoad.AdDataStore;
import vast.ImpressionData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Video Ad Player
 */
public final class VideoAdView extends AdBaseView implements TextureView.SurfaceTextureListener, MediaPlayer.OnPreparedListener {

    /**
     * The State for playing
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_INITIALIZED = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_STARTED = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETE = 7;

    /**
     * The Android's MediaPlayer
     */
    public MediaPlayer mediaPlayer;

    /**
     * The delegate MediaPlayer listeners
     */
    public MediaPlayer.OnPreparedListener preparedListener;
    public MediaPlayer.OnInfoListener infoListener;
    public MediaPlayer.OnErrorListener errorListener;
    public MediaPlayer.OnSeekCompleteListener seekCompleteListener;
    public MediaPlayer.OnCompletionListener completionListener;


    /**
     * The video play data
     */
    public final AdVideoPlayData playbackState;

    /**
     * The Video tracker/sender
     */
    public final AdDataStore eventTracker;

    /**
     * The TextureView
     */
    public VideoTextureView textureView;
    /**
     * The first texture given to the listener; it is kept after the view's surface is destroyed so
     * it can be put back.
     */
    public SurfaceTexture surfaceTexture;

    public Surface surface;

    /**
     * Holds one of the STATE_ constants; startPlayback branches on it, and only IDLE leads to
     * loading the file.
     */
    public int playState;

    /**
     * suspendPlayback clears it and resumePlayback sets it; while false, a newly available surface
     * does not start playback by itself.
     */
    public boolean playbackAllowed = true;

    public VideoAdView(Context context, String videoUrl, String localFileUrl, AdInfo config) {
        super(context);

        // Holds the playback position, the finish flag and the report flags, and is passed into
        // eventTracker below.
        playbackState = new AdVideoPlayData();
        if (playbackState.finish) {
            playbackState.finish = false;
            playbackState.updatePosition(0);
        }

        playState = STATE_IDLE;

        playbackState.url = videoUrl;
        playbackState.fileUrl = localFileUrl;
        eventTracker = new AdDataStore(playbackState, config);

        View.inflate(getContext(), R.layout.fenreria_video_player_view, this);
        textureView = findViewById(R.id.texture_view);

        textureView.setSurfaceTextureListener(this);
        // Covers a texture that is already available when the listener is attached, setting up and
        // starting the player directly.
        if (textureView.isAvailable()){
            textureView.getSurfaceTexture();
            initPlayer();
            startPlayback();
        }
    }

    @Override
    public final void trackProgress(long position, long total) {
        if (eventTracker == null) {
            return;
        }

        Map<Long, String> progressTimes = null;
        HashMap eventMap = (HashMap) eventTracker.loaders;
        AdInfo config = (AdInfo) eventTracker.config;
        // The progress section of the config's event map is loaded once into eventTracker.loaders
        // and reused on later calls.
        if (eventMap == null && config != null && config.getEventMap() != null) {
            eventTracker.loaders = (HashMap) config.getEventMap().get(TrackingEvent.progress);
            eventMap = (HashMap) eventTracker.loaders;
        }

        if (eventMap != null) {
            AdVideoPlayData source = (AdVideoPlayData) eventTracker.source;
            // Offsets are computed on the first call that has an event map and cached on the
            // source, so percent offsets use the total passed on that call.
            if (source.progressTimes == null) {

                source.progressTimes = new HashMap<>();
                for (String progress : (Set<String>) eventMap.keySet()) {

                    long timeMili = 0;
                    if (progress.contains("%")) {
                        try {
                            float pp = Float.parseFloat(progress.replace("%", "").trim());
                            // A percent offset scales the total: "25%" with a total of 20000 ms
                            // gives 5000.
                            timeMili = (int) ((float) total * (float) (pp / 100.0));
                        } catch (NumberFormatException e) {
                            // an unparsable offset maps to 0
                            timeMili = 0;
                        }
                    } else {
                        if (!TextUtils.isEmpty(progress)) {
                            String[] parts = progress.split(":");
                            // Clock offsets need exactly hours, minutes and seconds:
                            // "00:00:10.500" gives 10 * 1000 + 500 = 10500. Any other shape, empty
                            // or unparsable, gives 0.
                            if (parts.length == 3) {
                                try {
                                    int hh = Integer.parseInt(parts[0].trim());
                                    int mm = Integer.parseInt(parts[1].trim());
                                    if (parts[2].contains(".")) {
                                        int ss = Integer.parseInt(parts[2].split("\\.")[0].trim());
                                        int msec = Integer.parseInt(parts[2].split("\\.")[1].trim());
                                        timeMili = (hh * 3600 + mm * 60 + ss) * 1000 + msec;
                                    } else {
                                        int ss = Integer.parseInt(parts[2].trim());
                                        timeMili = (hh * 3600 + mm * 60 + ss) * 1000;
                                    }
                                } catch (NumberFormatException e) {
                                    // an unparsable offset maps to 0
                                    timeMili = 0;
                                }
                            }
                        }
                    }

                    // Keys are millisecond offsets, so two events that resolve to the same offset
                    // share one key, and the later one replaces the earlier.
                    source.progressTimes.put(timeMili, progress);
                }
            }

            progressTimes = source.progressTimes;
        }

        if (progressTimes != null) {
            // Iterates over a copy of the keys because matched offsets are removed from the map
            // inside the loop.
            Long[] ss = progressTimes.keySet().toArray(new Long[0]);
            for (Long curr : ss) {
                // A zero offset never fires. Any other offset fires once the position strictly
                // passes it, then is removed so its URLs are sent only once.
                if (curr > 0 && position > curr) {
                    String event = progressTimes.remove(curr);
                    List<String> urls = (List<String>) eventMap.get(event);
                    if (urls != null) {
                        TrackingSender.sendUrls(urls);
                    }
                }
            }
        }


        // Each quartile is sent at most once, guarded by a flag on the source; a jump from 10% to
        // 80% sends all three in the same call.
        double percent = (float) position / (float) total;
        if (percent >= .25) {
            AdVideoPlayData source = (AdVideoPlayData) eventTracker.source;
            if (source != null && !source.haveReportFirstQuartile) {
                TrackingSender.sendEvent(eventTracker.getTrackingEvents(), TrackingEvent.firstQuartile);
                source.haveReportFirstQuartile = true;
            }
        }

        if (percent >= .5) {
            AdVideoPlayData source = (AdVideoPlayData) eventTracker.source;
            if (source != null && !source.haveReportMidpoint) {
                TrackingSender.sendEvent(eventTracker.getTrackingEvents(), TrackingEvent.midpoint);
                source.haveReportMidpoint = true;
            }
        }

        if (percent >= .75) {
            AdVideoPlayData source = (AdVideoPlayData) eventTracker.source;
            if (source != null && !source.haveReportThirdQuartile) {
                TrackingSender.sendEvent(eventTracker.getTrackingEvents(), TrackingEvent.thirdQuartile);
                source.haveReportThirdQuartile = true;
            }
        }
    }

    @Override
    public final void mute() {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(0, 0);

            if (eventTracker != null) {
                TrackingSender.sendEvent(eventTracker.getTrackingEvents(), TrackingEvent.mute);
            }
        }
    }

    @Override
    public final void onClickThrough() {
        if (eventTracker != null) {
            AdInfo config = (AdInfo) eventTracker.config;
            if (config != null && config.getImpressionData() != null) {
                ImpressionData impressionData = config.getImpressionData();
                // A missing impression list is replaced by an empty one stored back on the
                // impression data, so later calls find a list.
                List<String> impressions = (List) impressionData.impressions;
                if (impressions == null) {
                    impressionData.impressions = (List) (impressions = new ArrayList<String>());
                }
                TrackingSender.sendUrls(impressions);
            }
        }
    }

    @Override
    public final void onClose() {
        if (eventTracker != null) {
            TrackingSender.sendEvent(eventTracker.getTrackingEvents(), TrackingEvent.closeLinear);
        }
    }

    @Override
    public final void onSkip() {
        if (eventTracker != null) {
            TrackingSender.sendEvent(eventTracker.getTrackingEvents(), TrackingEvent.skip);
        }
    }

    @Override
    public final void resumePlayback() {
        playbackAllowed = true;
        startPlayback();
    }

    @Override
    public final void pausePlayback() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            // The position is saved before pausing so startPlayback can compare it with the
            // player's position on resume.
            playbackState.updatePosition(getCurrentPosition());
            playState = STATE_PAUSED;
            mediaPlayer.pause();

            if (eventTracker != null) {
                TrackingSender.sendEvent(eventTracker.getTrackingEvents(), TrackingEvent.pause);
            }
        }
    }

    @Override
    public final void unmute() {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(1.0F, 1.0F);

            if (eventTracker != null) {
                TrackingSender.sendEvent(eventTracker.getTrackingEvents(), TrackingEvent.unmute);
            }
        }
    }

    @Override
    public final void suspendPlayback() {
        playbackAllowed = false;
        pausePlayback();
    }

    /**
     * Needs a player, a non-empty url and a non-empty fileUrl, and it is the file URL that gets
     * loaded. In the STARTED state the call does nothing.
     */
    public final void startPlayback() {
        if (mediaPlayer == null) {
            Log.e("AdVideoView", "media player is null");
            return;
        }

        if (TextUtils.isEmpty(playbackState.url)) {
            Log.e("AdVideoView", "url can not be null");
            return;
        }

        if (TextUtils.isEmpty(playbackState.fileUrl)) {
            return;
        }

        if (playState == STATE_IDLE) {
            try {
                // The state moves off IDLE before setDataSource. If loading throws, it goes back to
                // IDLE, so a later call loads again, and the error listener hears what -1, extra 0.
                playState = STATE_INITIALIZED;
                mediaPlayer.setDataSource(playbackState.fileUrl);
                mediaPlayer.prepareAsync();
            } catch (Exception exception) {
                exception.printStackTrace();
                playState = STATE_IDLE;
                if (errorListener != null) {
                    errorListener.onError(mediaPlayer, -1, 0);
                }
            }
        } else if (playState == STATE_PREPARED || playState == STATE_PAUSED) {
            if (!playbackState.finish) {
                if (mediaPlayer == null || mediaPlayer.isPlaying()) {
                    return;
                }
                // The player starts only when it is within one second of the saved position;
                // otherwise it seeks there. For example, saved 5000 ms with the player at 3800 ms
                // is a 1200 ms gap, so it seeks to 5000.
                if (Math.abs(mediaPlayer.getCurrentPosition() - playbackState.position) < 1000) {
                    playState = STATE_STARTED;

                    if (eventTracker != null) {

                        // A position under 1 ms counts as a fresh start, which sends the config's
                        // Impression URLs and the start event; any later position sends resume.
                        if (mediaPlayer.getCurrentPosition() < 1) {
                            AdInfo config = (AdInfo) eventTracker.config;
                            if (config != null) {
                                TrackingSender.sendUrls(config.queryList("//Impression"));
                            }

                            TrackingSender.sendEvent(eventTracker.getTrackingEvents(), TrackingEvent.start);
                        } else {
                            TrackingSender.sendEvent(eventTracker.getTrackingEvents(), TrackingEvent.resume);
                        }
                    }

                    mediaPlayer.start();
                    return;
                }
            }

            mediaPlayer.seekTo((int) playbackState.position);
        } else if (playState == STATE_COMPLETE) {
            if (!playbackState.finish) {
                mediaPlayer.seekTo((int) playbackState.position);
            }
        }
    }

    @Override
    public int getCurrentPosition() {
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
    }

    @Override
    public final void restartPlayback() {
        startPlayback();
    }

    @Override
    public final void release() {
        if (mediaPlayer != null) {
            try {
                // stop can throw in some player states; the exception is logged so that release
                // and the clearing still run.
                mediaPlayer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (surface != null) {
            surface.release();
            surface = null;
        }

        // Returning to IDLE makes the next startPlayback load the file again into a newly created
        // player.
        playState = STATE_IDLE;
    }

    /**
     * Returns at once if a player exists, so repeated surface callbacks reuse it. The Surface is
     * built from the stored texture, and a failure to attach it is reported to errorListener as
     * what -1, extra 0.
     */
    public final void initPlayer() {
        if (mediaPlayer != null) {
            return;
        }

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnInfoListener(new InfoListenerProxy(this));
        mediaPlayer.setOnErrorListener(new ErrorListenerRelay(this));
        mediaPlayer.setOnSeekCompleteListener(new SeekCompleteRelay(this));
        mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
        mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeRelay(this));

        try {
            if (surface == null) {
                surface = new Surface(surfaceTexture);
            }
            mediaPlayer.setSurface(surface);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            if (errorListener != null) {
                errorListener.onError(mediaPlayer, -1, 0);
            }
        }
    }

    // ********************** MediaPlayer and SurfaceTexture callbacks **************************
    @Override
    public final void onPrepared(MediaPlayer mp) {
        // The state must be PREPARED before startPlayback so the call takes the start branch
        // rather than the loading one. The outside listener hears about preparation only after
        // playback has been attempted.
        playState = STATE_PREPARED;

        //start
        startPlayback();

        if (preparedListener != null) {
            preparedListener.onPrepared(mp);
        }
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The first texture is kept. On a later surface, the kept texture is put back into the
        // view, and a player released with the last surface is created again to draw into it.
        if (surfaceTexture == null) {
            surfaceTexture = surface;
            initPlayer();
        } else {
            textureView.setSurfaceTexture(surfaceTexture);
            initPlayer();
        }

        if (playbackAllowed) {
            startPlayback();
        }
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        release();
        // Returning false leaves releasing the SurfaceTexture to the app, which is what lets the
        // kept texture be put back into the view later.
        return false;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    // ************************* MediaPlayer listener *********************
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }

    /**
     * These setters store outside listeners. errorListener is also called directly here on load or
     * surface failures, and preparedListener is called from onPrepared.
     */
    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    @Override
    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        infoListener = listener;
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }
}
