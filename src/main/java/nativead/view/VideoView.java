/*
 * Plays an ad video on a TextureView with a loading spinner, play progress bar, completion cover,
 * mute toggle and optional link text. Once a surface is available it builds a MediaPlayer, takes
 * the file from the file cache or waits for the media cache to download it, prepares it
 * asynchronously, then starts or seeks to the saved position. Position and completion live in a
 * VideoState shared through a static map by key, so a new view for the same key resumes where
 * another left off. Destroying the surface releases the player and surface and stops the progress
 * timer.
 */
package nativead.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import ads.core.FileCache;
import ads.core.MediaCache;

import com.zensarex.memeairhorn.R;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

import io.reactivex.schedulers.Schedulers;

public final class VideoView extends  AdFrameLayout implements TextureView.SurfaceTextureListener, MediaPlayer.OnPreparedListener {
    /**
     * Maps each key to its VideoState; the constructor creates an entry on first use.
     */
    public static final HashMap videoStates = new HashMap();
    public final com.fenreria.sdk.model.AdPayload adInfo;
    public View.OnClickListener clickListener;
    /**
     * autoPlay decides whether a new surface or a finished download goes on to load and play.
     */
    public boolean autoPlay = true;
    public boolean muted = true;
    public ProgressBar loadingBar;
    public ProgressBar playProgressBar;
    public TextureView textureView;
    public Surface surface;
    public MediaPlayer mediaPlayer;
    public View coverView;
    public ImageView soundIcon;
    public ProgressTracker progressTracker;
    /**
     * Holds one of the PlayState values and drives prepareOrResume's choice between loading,
     * starting and seeking.
     */
    public int playState;
    public final VideoState videoState;
    /**
     * On a finished download it stores the file as a URI in localPath and, with autoPlay, calls
     * prepareOrResume again.
     */
    public final MediaCache.DownloadListener cacheListener = new MediaCache.DownloadListener() {
        @Override
        public final void onCached(String str) {
            VideoView.this.videoState.localPath = Uri.fromFile(new File(str)).toString();
            if (VideoView.this.autoPlay) {
                VideoView.this.prepareOrResume();
            }
        }

        @Override
        public final void onFailed(String str) {
            // A failed download only hides the spinner and leaves the player idle.
            VideoView.this.loadingBar.setVisibility(View.GONE);
        }
    };

    public VideoView(Context context, com.fenreria.sdk.model.AdPayload videoAsset, com.fenreria.sdk.asset.TextAsset textAsset, com.fenreria.sdk.AdObject.Link buttonAsset, String key) {
        super(context);
        this.adInfo = videoAsset;
        this.muted = true;
        // Playback state is shared between views of the same key
        VideoState state = (VideoState) videoStates.get(key);
        if (state == null) {
            state = new VideoState();
            videoStates.put(key, state);
        }
        this.videoState = state;
        // A finished video starts over from zero when a new view is built for its key.
        if (this.videoState.completed) {
            this.videoState.completed = false;
            this.videoState.position = 0;
        }
        this.playState = PlayState.STATE_IDLE;
        // The same f() value is what the media cache is asked for when downloading.
        this.videoState.url = videoAsset.f();
        inflate(getContext(), R.layout.fenreria_nativead_video_view, this);
        this.loadingBar = (ProgressBar) findViewById(R.id.progress);
        this.playProgressBar = (ProgressBar)findViewById(R.id.play_progress);
        this.textureView = findViewById(R.id.texture_view);
        this.coverView = findViewById(R.id.video_completion);
        TextView textView = (TextView)findViewById(R.id.tv_link);
        this.soundIcon = (ImageView)findViewById(R.id.soundswitch_icon);
        this.soundIcon.setVisibility(View.VISIBLE);
        // Without link text the label is hidden and the view itself gets no click listener, so
        // taps on the video are not passed on.
        if (textAsset == null || TextUtils.isEmpty(textAsset.a())) {
            textView.setVisibility( View.GONE);
        } else {
            textView.setText(textAsset.a());
            // The top drawable is the download icon when the link asset has a non-empty c() value,
            // otherwise the detail icon.
            textView.setCompoundDrawablesWithIntrinsicBounds(0,
                    (buttonAsset != null && !TextUtils.isEmpty(buttonAsset.c())) ? R.mipmap.fenreria_ic_nativead_video_download
                            : R.mipmap.fenreria_ic_nativead_check_detail,
                    0, 0);
            textView.setVisibility(View.VISIBLE);
            setOnClickListener(new VideoViewClickListener());
        }
        this.textureView.setSurfaceTextureListener(this);
        textView.setOnClickListener(new VideoClickForwarder(this));
        this.progressTracker = new ProgressTracker();
        // The available callback fires only when a surface is created, so a texture that already
        // has one is set up and loaded here.
        if (this.textureView.isAvailable()) {
            setupPlayer(this.textureView.getSurfaceTexture());
            loadCachedVideo();
        }
    }

    @Override
    public final void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super.setLayoutParams(layoutParams);
        // The completion cover gets the same layout params as the view, so it matches the view's
        // size.
        this.coverView.setLayoutParams(layoutParams);
    }

    /**
     * Moves playback one step from the current state. With no local file it starts a download;
     * from IDLE it sets the data source and prepares asynchronously; from PREPARED or PAUSED it
     * starts at once when near the saved position or seeks there first; after completion it seeks
     * only if the shared state is no longer marked completed. Every seek ends in onSeekComplete,
     * which starts playback.
     */
    public final void prepareOrResume() {
        StringBuilder stringBuilder;
        if (this.mediaPlayer == null) {
            stringBuilder = new StringBuilder();
            stringBuilder.append("media player is null");
        } else if (TextUtils.isEmpty(this.videoState.url)) {
            stringBuilder = new StringBuilder();
            stringBuilder.append("url can not be null");
        } else if (TextUtils.isEmpty(this.videoState.localPath)) {
            // The URL is known but there is no local copy yet, so a download is requested and the
            // cache listener calls back into this method.
            showLoading();
            return;
        } else {
            if (this.playState == PlayState.STATE_IDLE) {
                try {
                    // PREPARING is set before the asynchronous prepare, so a second call during
                    // preparation matches no branch and does nothing.
                    this.playState = PlayState.STATE_PREPARING;
                    this.mediaPlayer.setDataSource(this.videoState.localPath);
                    mediaPlayer.prepareAsync();
                } catch (Exception exception) {
                    exception.printStackTrace();
                    // A load that throws goes back to IDLE, so a later call loads again.
                    this.playState = PlayState.STATE_IDLE;
                    this.loadingBar.setVisibility(View.GONE);
                }
            } else if (this.playState == PlayState.STATE_PREPARED || this.playState == PlayState.STATE_PAUSED) {
                // A completed shared state skips the start checks and seeks to the saved position
                // instead.
                if (!this.videoState.completed) {
                    if (this.mediaPlayer == null || this.mediaPlayer.isPlaying()) {
                        return;
                    }
                    // Close enough to the saved position: start without seeking
                    if (Math.abs(mediaPlayer.getCurrentPosition() - this.videoState.position) < 1000L) {

                        // Example: player at 4200 ms with 4800 ms saved differs by 600, under
                        // 1000, so playback starts without a seek; with 6000 ms saved it would
                        // seek first.
                        startPlayback();
                        return;
                    }
                }
                mediaPlayer.seekTo((int) this.videoState.position);
            } else if (this.playState == PlayState.STATE_COMPLETED && !this.videoState.completed) {
               mediaPlayer.seekTo((int) this.videoState.position);
            }
            return;
        }
        // A missing player or URL is only logged; nothing retries it.
        Log.e("AdVideoView", stringBuilder.toString());
    }

    /**
     * Shows the cover and hides the progress bar when the shared state is completed, otherwise
     * hides the cover; it also recreates a tracker cleared by a destroyed surface.
     */
    public final void updateControls() {
        View hiddenView;
        if (this.videoState.completed) {
            this.coverView.setVisibility( View.VISIBLE);
            hiddenView = this.playProgressBar;
        } else {
            hiddenView = this.coverView;
        }
        hiddenView.setVisibility(View.GONE);

        if (this.progressTracker == null) {
            this.progressTracker = new ProgressTracker();
        }
    }

    public final void startPlayback() {
        this.playState = PlayState.STATE_STARTED;
        mediaPlayer.start();
        // The bar shows only while the video is not completed; a maximum of 10000 matches the
        // scale ProgressConsumer uses.
        if (!this.videoState.completed && this.playProgressBar != null) {
            this.playProgressBar.setVisibility( View.VISIBLE);
            this.playProgressBar.setMax(10000);
        }
        if (this.progressTracker != null) {
            ProgressTracker progressTracker = this.progressTracker;
            // A fresh callback and disposing the old timer first leave this tracker with a single
            // 90 ms ticker.
            progressTracker.callback = new VideoProgressListener(this);
            progressTracker.dispose();
            // Ticks every 90 ms on the computation scheduler, the first after 90 ms.
            progressTracker.subscription = Observable.interval(90, 90, TimeUnit.MILLISECONDS, Schedulers.computation())
                    .subscribe(new ProgressConsumer(progressTracker));
        }
    }

    /**
     * Uses the file at once if the file cache has it for the URL, otherwise shows the spinner and
     * requests a download; a null URL does nothing.
     */
    public final void loadCachedVideo() {
        if (this.videoState.url != null) {
            File cachedFile = FileCache.getInstance(getContext().getApplicationContext()).getCachedFile(this.videoState.url);
            if (cachedFile != null) {
                this.videoState.localPath = Uri.fromFile(cachedFile).toString();
                prepareOrResume();
                return;
            }
            showLoading();
        }
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // stop is guarded because it can throw in some player states; release still follows.
        if (this.mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            mediaPlayer.release();
            this.mediaPlayer = null;
        }
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }
        // Back to IDLE so the next surface's player loads the data source again; the cache
        // listener and progress timer are dropped as well.
        this.playState = PlayState.STATE_IDLE;
        MediaCache.getInstance().removeListener(this.adInfo.f(), this.cacheListener);
        if (this.progressTracker != null) {
            this.progressTracker.dispose();
            this.progressTracker = null;
        }
        // Each new surface gets its own texture, so the view releases this one.
        return true;
    }

    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i2) {
    }

    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    /**
     * Each new surface rebuilds the player, since the destroy callback released the old one;
     * loading follows only with autoPlay.
     */
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i2) {
        setupPlayer(surfaceTexture);
        if (this.autoPlay) {
            loadCachedVideo();
        }
    }

    public final void setupPlayer(SurfaceTexture surfaceTexture) {
        // Does nothing while a player exists, so repeated calls keep the first surface.
        if (this.mediaPlayer == null) {
            this.surface = new Surface(surfaceTexture);
            this.mediaPlayer = new MediaPlayer();
            try {
                this.mediaPlayer.setSurface(this.surface);
                this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                this.mediaPlayer.setOnPreparedListener(this);
                // The spinner follows buffering and hides once the first frame renders.
                this.mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                            VideoView.this.loadingBar.setVisibility( View.VISIBLE);
                        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                            VideoView.this.loadingBar.setVisibility(View.GONE);
                        }
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            VideoView.this.loadingBar.setVisibility(View.GONE);
                        }
                        return true;
                    }
                });
                this.mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("onError what = ").append(what);
                        Log.e("AdVideoView", stringBuilder.toString());
                        VideoView.this.playState = PlayState.STATE_ERROR;
                        if (VideoView.this.progressTracker != null) {
                            VideoView.this.progressTracker.callback = null;
                            VideoView.this.progressTracker.dispose();
                        }
                        // Returning false makes MediaPlayer go on to call the completion listener,
                        // so an error also ends in the completed state.
                        return false;
                    }
                });
                this.mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    public final void onSeekComplete(MediaPlayer mediaPlayer) {
                        // Seeks issued by prepareOrResume end here, which is how a seek leads to
                        // playback.
                        VideoView.this.startPlayback();
                    }
                });
                this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public final void onCompletion(MediaPlayer mediaPlayer) {
                        VideoView.this.playState = PlayState.STATE_COMPLETED;
                        VideoView.this.videoState.completed = true;
                        // The end position is kept, but a new view for the same key sees completed
                        // and resets it to zero.
                        VideoView.this.videoState.position = (long) mediaPlayer.getCurrentPosition();
                        if (VideoView.this.progressTracker != null) {
                            VideoView.this.progressTracker.callback = null;
                            VideoView.this.progressTracker.dispose();
                        }
                        VideoView.this.updateControls();
                    }
                });
                this.soundIcon.setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View view) {
                        boolean z;
                        if (VideoView.this.muted) {
                            VideoView.this.soundIcon.setImageResource(R.mipmap.fenreria_ic_nativead_mute_on);
                            z = false;
                        } else {
                            z = true;
                        }
                        VideoView.this.setMuted(z);
                    }
                });
                // Applies the current muted flag to the new player, so a rebuilt player keeps the
                // earlier choice.
                setMuted(this.muted);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    public final void setMuted(boolean muted) {
        // Without a player the call is ignored and the flag stays unchanged.
        if (this.mediaPlayer != null) {
            if (muted) {
                this.soundIcon.setImageResource(R.mipmap.fenreria_ic_nativead_mute_on);
                this.mediaPlayer.setVolume(0.0f, 0.0f);
            } else {
                this.soundIcon.setImageResource(R.mipmap.fenreria_ic_nativead_mute_off);
                this.mediaPlayer.setVolume(1.0f, 1.0f);
            }
            this.muted = muted;
        }
    }

    public final void showLoading() {
        this.loadingBar.setVisibility(View.VISIBLE);
        MediaCache.getInstance().removeListener(this.adInfo.f(), this.cacheListener);
        MediaCache.getInstance().requestFile(getContext(), this.adInfo.f(), this.cacheListener);
    }

    /**
     * Called when the asynchronous prepare finishes: sizes the texture, marks the player PREPARED,
     * refreshes the controls, then calls prepareOrResume to start or seek.
     */
    public final void onPrepared(MediaPlayer mediaPlayer) {
        // Compares the video's width-to-height ratio with the screen's; a wider video takes the
        // view's width with matching height, any other takes the full screen height. Example on a
        // 1080x2400 screen (0.45): a 1920x1080 video (1.78) in a 1080 px view becomes 1080x607.
        float videoWidth = ((float) this.mediaPlayer.getVideoWidth()) / ((float) this.mediaPlayer.getVideoHeight());
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        LayoutParams layoutParams = (LayoutParams) this.textureView.getLayoutParams();
        if (videoWidth > ((float) displayMetrics.widthPixels) / ((float) displayMetrics.heightPixels)) {
            layoutParams.width = getWidth();
            layoutParams.height = (int) (((float) layoutParams.width) / videoWidth);
        } else {
            layoutParams.width = (int) (((float) displayMetrics.heightPixels) * videoWidth);
            layoutParams.height = displayMetrics.heightPixels;
        }
        layoutParams.gravity = Gravity.CENTER;
        this.textureView.setLayoutParams(layoutParams);
       playState = PlayState.STATE_PREPARED;
       updateControls();
        prepareOrResume();
    }

    static final class PlayState {
        public static final int STATE_IDLE = 0;
        public static final int STATE_PREPARING = 1;
        public static final int STATE_PREPARED = 2;
        public static final int STATE_STARTED = 3;
        public static final int STATE_PAUSED = 4;
        public static final int STATE_COMPLETED = 7;
        public static final int STATE_ERROR = -1;
    }

    /**
     * Owns the progress timer subscription and the callback ProgressConsumer reads; clearing the
     * callback silences ticks still arriving.
     */
    public static final class ProgressTracker {
        public ProgressCallback callback;
        public Disposable subscription;

        public ProgressTracker() {
        }

        public final void dispose() {
            // With no subscription or one already disposed this does nothing.
            if (this.subscription != null && !this.subscription.isDisposed()) {
                this.subscription.dispose();
                this.subscription = null;
            }
        }

        public interface ProgressCallback {
        }
    }
}
