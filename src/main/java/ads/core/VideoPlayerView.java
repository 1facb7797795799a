/*
 * Plays a local video file for an ad through a MediaPlayer that renders onto a TextureView. A
 * player is built once a texture is available, either in the constructor or in
 * onSurfaceTextureAvailable. It is released when the texture is destroyed. playState is an integer
 * state (0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, and 7 is also checked) that
 * startPlayback reads to decide whether to load, seek or start. The position saved in state lets
 * playback resume near where it stopped.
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

public final class VideoPlayerView extends AdBaseView
        implements TextureView.SurfaceTextureListener, MediaPlayer.OnPreparedListener {

    public VideoTextureView textureView;
    public MediaPlayer mediaPlayer;
    public Surface surface;
    /**
     * Decides whether a newly available texture also starts playback. onPause clears it and
     * resumePlayback sets it.
     */
    public boolean autoPlay = true;
    /**
     * Holds the url, the local fileUrl, the saved position and the finish flag that startPlayback
     * consults.
     */
    public final AdVideoPlayData state = new AdVideoPlayData();

    // Interaction listeners passed to MediaPlayer
    public MediaPlayer.OnPreparedListener preparedListener;
    /**
     * Besides being handed to the player, it is called directly with what -1 and extra 0 when
     * surface setup or loading fails.
     */
    public MediaPlayer.OnErrorListener errorListener;
    public MediaPlayer.OnSeekCompleteListener seekListener;
    public MediaPlayer.OnInfoListener infoListener;
    public MediaPlayer.OnCompletionListener completionListener;
    /**
     * The first texture the view received. It is kept so it can be reattached after the view's
     * texture is destroyed.
     */
    public SurfaceTexture surfaceTexture;
    public int playState;

    public VideoPlayerView(Context context, String videoUrl, String videoFilePath) {
        super(context);
        // A finished flag is cleared and the saved position rewound to 0, so playback starts from
        // the beginning.
        if (this.state.finish) {
            this.state.finish = false;
            this.state.updatePosition(0L);
        }
        this.playState = 0;
        this.state.url = videoUrl;
        this.state.fileUrl = videoFilePath;
        // The inflated layout must contain a VideoTextureView with id texture_view, or the
        // listener registration below fails.
        View.inflate(getContext(), R.layout.fenreria_video_player_view, this);
        this.textureView = findViewById(R.id.texture_view);
        this.textureView.setSurfaceTextureListener(this);
        // When the texture is already available, a player is created and loading starts at once,
        // without waiting for the listener callback.
        if (this.textureView.isAvailable()) {
            this.textureView.getSurfaceTexture();
            createPlayer();
            startPlayback();
        }
    }

    @Override
    public final void onProgress(long currentMs, long totalMs) {
    }

    @Override
    public final void onPrepareStart() {
    }

    @Override
    public final void onPlaybackStart() {
    }

    @Override
    public final void onBufferingStart() {
    }

    @Override
    public final void onPause() {
        // With autoPlay cleared, a recreated texture does not restart playback until
        // resumePlayback is called.
        autoPlay = false;
        this.pauseVideo();
    }

    @Override
    public int getCurrentPosition() {
        MediaPlayer mediaPlayer = this.mediaPlayer;
        // Returns 0 before a player exists and after releasePlayer has cleared it.
        if (mediaPlayer == null) {
            return 0;
        }
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer == null) {
            return 0;
        }
        return mediaPlayer.getDuration();
    }

    @Override
    public final void resumePlayback() {
        // autoPlay is set first, so a texture recreated later also resumes; then playback is
        // attempted right away.
        autoPlay = true;
        startPlayback();
    }

    @Override
    public final void mute() {
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            // With no player the call does nothing, and the volume is not remembered for a player
            // created later.
            mediaPlayer.setVolume(0.0f, 0.0f);
        }
    }

    @Override
    public final void unmute() {
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(1.0f, 1.0f);
        }
    }

    @Override
    public final void pauseVideo() {
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            // The position is saved before pausing, so startPlayback can later check whether the
            // player is still near it.
            this.state.updatePosition(getCurrentPosition());
            this.playState = 4; // STATE_PAUSED
            this.mediaPlayer.pause();
        }
    }

    @Override
    public final void releasePlayer() {
        MediaPlayer mp = this.mediaPlayer;
        if (mp != null) {
            // The player and surface are still released and the state reset to idle even when
            // stopping the player throws.
            try {
                mp.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        Surface surface = this.surface;
        if (surface != null) {
            surface.release();
            this.surface = null;
        }
        this.playState = 0; // STATE_IDLE
    }

    @Override
    public final void retryPlay() {
        // Goes through the same state checks as any start, so the file is reloaded only from idle.
        startPlayback();
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener onPreparedListener) {
        // These setters only store the listener; a player that already exists keeps the listeners
        // it got in createPlayer. The prepared listener is the exception, because onPrepared reads
        // this field on each call.
        this.preparedListener = onPreparedListener;
    }

    @Override
    public void setOnErrorListener(MediaPlayer.OnErrorListener onErrorListener) {
        this.errorListener = onErrorListener;
    }

    @Override
    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener onSeekCompleteListener) {
        this.seekListener = onSeekCompleteListener;
    }

    @Override
    public void setOnInfoListener(MediaPlayer.OnInfoListener onInfoListener) {
        this.infoListener = onInfoListener;
    }

    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
        this.completionListener = onCompletionListener;
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super.setLayoutParams(layoutParams);
    }

    public final void createPlayer() {
        // Returning early when a player exists stops the constructor and the texture callback from
        // building two players.
        if (this.mediaPlayer != null) {
            return;
        }
        this.mediaPlayer = new MediaPlayer();
        // The view receives onPrepared itself, so it can set state 2 and start playback before
        // passing the event on.
        this.mediaPlayer.setOnPreparedListener(this);
        this.mediaPlayer.setOnInfoListener(this.infoListener);
        this.mediaPlayer.setOnErrorListener(this.errorListener);
        this.mediaPlayer.setOnSeekCompleteListener(this.seekListener);
        this.mediaPlayer.setOnCompletionListener(this.completionListener);
        // Copies the video size onto the texture view and requests a layout once the size is
        // known.
        this.mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeListener(this));
        try {
            if (this.surface == null) {
                // The Surface is made once and reused until releasePlayer releases it and sets it
                // back to null.
                this.surface = new Surface(this.surfaceTexture);
            }
            this.mediaPlayer.setSurface(this.surface);
            this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
            // The player is kept, and the failure is reported as what -1, extra 0.
            MediaPlayer.OnErrorListener errorListener = this.errorListener;
            if (errorListener != null) {
                errorListener.onError(this.mediaPlayer, -1, 0);
            }
        }
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        this.playState = 2; // STATE_PREPARED
        // The outside listener hears of preparation only after startPlayback has started playback
        // or issued a seek.
        startPlayback();
        MediaPlayer.OnPreparedListener onPreparedListener = this.preparedListener;
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared(mp);
        }
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The first texture is kept. Because onSurfaceTextureDestroyed returns false, that texture
        // is not released and can be put back on the view here, with a new player for it.
        SurfaceTexture st = this.surfaceTexture;
        if (st == null) {
            this.surfaceTexture = surfaceTexture;
            createPlayer();
        } else {
            this.textureView.setSurfaceTexture(st);
            createPlayer();
        }
        // Starts only while autoPlay is on; after onPause the view waits for resumePlayback.
        if (this.autoPlay) {
            startPlayback();
        }
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Releasing sets playState to 0, so the next available texture reloads the file from the
        // start.
        this.releasePlayer();
        return false;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    public final void startPlayback() {
        String tag;
        String msg;
        // A missing player or url is only logged. url is required even though only fileUrl is
        // given to the player. An empty fileUrl returns silently with nothing played.
        if (this.mediaPlayer == null) {
            tag = "AdVideoView";
            msg = "media player is null";
        } else if (TextUtils.isEmpty(this.state.url)) {
            msg = "url can not be null";
            tag = "AdVideoView";
        } else if (TextUtils.isEmpty(this.state.fileUrl)) {
            return;
        } else {
            int ps = this.playState;
            // From idle, the local file becomes the source and is prepared asynchronously.
            // onPrepared re-enters this method in state 2.
            if (ps == 0) { // STATE_IDLE
                try {
                    this.playState = 1; // STATE_PREPARING
                    // playState is set to 1 before the call, so a second call during preparation
                    // does not load the file twice.
                    this.mediaPlayer.setDataSource(this.state.fileUrl);
                    this.mediaPlayer.prepareAsync();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Back to idle, so a retry loads again. The error listener hears what -1 and
                    // extra 0, as for a setup failure.
                    this.playState = 0; // STATE_IDLE
                    if (this.errorListener != null) {
                        this.errorListener.onError(this.mediaPlayer, -1, 0);
                    }
                    return;
                }
            }
            // States other than prepared and paused do nothing, except state 7 with an unfinished
            // video, which seeks to the saved position.
            if (ps != 2 && ps != 4) { // neither STATE_PREPARED nor STATE_PAUSED
                if (ps == 7 && !this.state.finish) {
                    this.mediaPlayer.seekTo((int) this.state.position);
                    return;
                }
                return;
            }
            // A finished video is only sought to its saved position and not started again.
            if (this.state.finish) {
                this.mediaPlayer.seekTo((int) this.state.position);
                return;
            }
            MediaPlayer mp = this.mediaPlayer;
            if (mp == null || mp.isPlaying()) {
                return;
            }
            // Starts only within one second of the saved position. For example, with 12000 saved,
            // a current position of 11500 starts playback, while 9000 seeks to 12000 and leaves
            // the state unchanged.
            if (Math.abs(this.mediaPlayer.getCurrentPosition() - this.state.position) < 1000) {
                this.playState = 3; // STATE_PLAYING
                this.mediaPlayer.start();
            } else {
                this.mediaPlayer.seekTo((int) this.state.position);
            }
            return;
        }
        // Reached only through the two logged cases: no player, or an empty url.
        Log.e(tag, msg);
    }
}
