/*
 * Ties a playback engine's life to a lifecycle owner. createPlayer builds the engine and
 * releasePlayer tears it down, at points that depend on the SDK level: onResume and onPause at 23
 * and below, onStart and onStop above 23. onResume also builds a player whenever none exists.
 * releasePlayer copies position, item index and play-when-ready into fields, and createPlayer
 * feeds them back so playback resumes where it stopped. Audio focus is abandoned on release, and a
 * progress poller is posted on the main looper while a player lives.
 */
package com.syderex.baselibrary.helper

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.exoplayer2.ui.PlayerView
import engine.EngineBuilder
import engine.MediaEvent
import engine.PlayableMedia
import engine.PlaybackEngine
import engineutil.PlatformUtil
import holders.LazyHolder
import playback.AudioFocusHelper
import playback.AudioFocusHelperInitializer
import playback.PlayerAudioFocusCallback
import playback.PlayerEventListener
import playback.ProgressPoller

class ExoPlayerUtility(val context: Context) : DefaultLifecycleObserver {

    /**
     * createPlayer applies these settings to each new player, and releasePlayer overwrites
     * playWhenReady and position from the old player.
     */
    var playWhenReady = true
    var mediaItem: PlayableMedia? = null
    var position: Long = 0L
    var volume: Float = 1f

    /**
     * -1 means no saved index yet, so createPlayer skips the seek; releasePlayer replaces it with
     * the released player's item index.
     */
    var windowIndex = -1
    var handler = Handler(Looper.getMainLooper())

    var player: PlaybackEngine? = null

    var isPrepared = false

    var callback: PlaybackCallback? = null

    val playerView: PlayerView? = null

    /**
     * This will ignore activity's start and stop callbacks
     */
    val ignoreLifecycle = false

    val playerListener = PlayerEventListener(this)
    val becomingNoisyReceiver = PlayerAudioFocusCallback(this)
    /**
     * The helper is built on the first .value read, which releasePlayer triggers even if focus was
     * never requested.
     */
    val audioFocusManager: LazyHolder<AudioFocusHelper> = lazy(AudioFocusHelperInitializer(this))
    var positionPoller = ProgressPoller(this, 1000L)

    /**
     * Runs only when ignoreLifecycle is set, as does onDestroy.
     */
    override fun onCreate(owner: LifecycleOwner) {
        if (ignoreLifecycle) createPlayer()
    }

    override fun onResume(owner: LifecycleOwner) {
        // Above 23, onStart normally leaves a player set, so nothing happens here; it builds one
        // only if player is still null at that point.
        if (PlatformUtil.SDK_INT <= 23 || player == null) {
            if (!ignoreLifecycle) createPlayer()
        }
    }

    /**
     * True asks for audio focus instead of setting the flag on the player, while false pauses at
     * once without touching focus.
     */
    fun updatePlayWhenReady(playWhenReady: Boolean) {
        if (playWhenReady) {
            audioFocusManager.value.request()
        } else {
            player?.playWhenReady = false
        }
    }

    /**
     * On SDK 23 and below the player is released here. Above 23 it is released in onStop.
     */
    override fun onPause(owner: LifecycleOwner) {
        if (PlatformUtil.SDK_INT <= 23) {
            if (!ignoreLifecycle) releasePlayer()
        }
    }

    /**
     * Above SDK 23 release happens here, paired with onStart, which recreates the player.
     */
    override fun onStop(owner: LifecycleOwner) {
        if (PlatformUtil.SDK_INT > 23) {
            if (!ignoreLifecycle) releasePlayer()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        if (ignoreLifecycle) releasePlayer()
    }

    override fun onStart(owner: LifecycleOwner) {
        if (PlatformUtil.SDK_INT > 23) {
            if (!ignoreLifecycle) createPlayer()
        }
    }

    fun createPlayer() {
        val builder = EngineBuilder(context)
        val newPlayer = builder.build()

        // put to playerView
        playerView?.setPlayer(newPlayer)

        with(newPlayer) {
            // register listener in the player
            addListener(playerListener)
            videoScalingMode = 1
            playWhenReady = this@ExoPlayerUtility.playWhenReady
            repeatMode = 0

            // clamp the volume to 0..1 and apply it to the audio renderers
            val requestedVolume = this@ExoPlayerUtility.volume
            volume = PlatformUtil.constrainValue(requestedVolume, 0f, 1f)

            // The setMediaItem flag is !haveStartPosition, so it is false exactly when a seek to a
            // saved index and position was made.
            val haveStartPosition = windowIndex != -1
            if (haveStartPosition) {
                seekTo(windowIndex, position)
            }

            if (mediaItem != null) {
                setMediaItem(mediaItem!!, !haveStartPosition)
                if (playWhenReady) {
                    // Focus is requested only when there is an item to play and playback is
                    // wanted.
                    audioFocusManager.value.request()
                }
                prepare()
            }
        }
        player = newPlayer
        // Starts the poller on the main looper, and releasePlayer removes it with removeCallbacks.
        handler.post(positionPoller)
    }

    fun releasePlayer() {
        val focusHelper = audioFocusManager.value
        focusHelper.focusGranted = false
        // API 26 and up abandon focus by the stored request object, skipped when none was made;
        // older levels abandon it by listener.
        if (PlatformUtil.SDK_INT >= 26) {
            val request = focusHelper.focusRequest
            if (request != null) {
                focusHelper.audioManager.abandonAudioFocusRequest(request)
            }
        } else {
            focusHelper.audioManager.abandonAudioFocus(focusHelper.focusChangeListener)
        }
        handler.removeCallbacks(positionPoller)
        if (player != null) {
            // assign update values
            position = player!!.currentPosition
            windowIndex = player!!.currentMediaItemIndex
            playWhenReady = player!!.playWhenReady

            player?.run {
                // unregister from player
                removeListener(playerListener)

                release()
            }
        }
        // Cleared even when no player existed, so onStart builds a fresh one.
        player = null
    }

    interface PlaybackCallback {
        fun onReleased()
        fun onPlayWhenReadyChanged(play: Boolean)
        fun onMediaItemChanged(mediaItem: MediaEvent)
        fun onPrepared()
        fun onStopped()
        fun onSeek(position: Long)
        fun onError()
    }
}
