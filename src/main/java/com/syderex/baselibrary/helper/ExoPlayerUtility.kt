package com.syderex.baselibrary.helper

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.appcompat.widget.a0_2
import androidx.databinding.h_2
import androidx.lifecycle.g_2
import androidx.lifecycle.q_2
import app.pelmevan.CoroutineLaunchers
import com.google.android.exoplayer2.ui.c_2
import compat.SdkVersions
import engine.EngineBuilder
import engine.EngineModules
import engine.InternalCondition
import engine.MediaEvent
import engine.PlayableMedia
import engine.PlaybackEngine
import engine.VolumeChangedEvent
import enginetext.CueState
import engineutil.PlatformUtil
import engineutil.PlayerLog
import engineutil.StateChecks
import holders.LazyHolder
import java.util.HashSet
import playback.AudioFocusHelper
import playback.AudioFocusHelperInitializer
import playback.PlayerAudioFocusCallback
import playback.PlayerEventListener
import playback.ProgressPoller

/**
 * Builds and releases the player from lifecycle callbacks. On release it saves position, media
 * index and play state so the next player resumes from there.
 */
class ExoPlayerUtility(val context: Context) : g_2 {

    var playWhenReady = true
    var mediaItem: PlayableMedia? = null
    var position: Long = 0L
    var volume: Float = 1f

    /**
     * -1 means no saved position. releasePlayer sets it from the player.
     */
    var windowIndex = -1
    var handler = Handler(Looper.getMainLooper())

    var player: PlaybackEngine? = null

    var isPrepared = false

    var callback: PlaybackCallback? = null

    val playerView: c_2? = null

    /**
     * This will ignore activity's start and stop callbacks
     */
    val ignoreLifecycle = false

    val playerListener = PlayerEventListener(this)
    val becomingNoisyReceiver = PlayerAudioFocusCallback(this)
    val audioFocusManager: LazyHolder<AudioFocusHelper> = CoroutineLaunchers.lazyValue(AudioFocusHelperInitializer(this))
    var positionPoller = ProgressPoller(this, 1000L)

    /**
     * Runs only when ignoreLifecycle is set, as does g.
     */
    override fun a(owner: q_2) {
        if (ignoreLifecycle) createPlayer()
    }

    /**
     * On SDK 23 and below this always builds a player. Above 23, it builds one only when none
     * exists.
     */
    override fun c(owner: q_2) {
        if (PlatformUtil.SDK_INT <= 23 || player == null) {
            if (!ignoreLifecycle) createPlayer()
        }
    }

    /**
     * Starting goes through an audio focus request. Stopping is applied straight to the player.
     */
    fun updatePlayWhenReady(playWhenReady: Boolean) {
        if (playWhenReady) {
            audioFocusManager.value.request()
        } else {
            player?.applyPlayWhenReady(false)
        }
    }

    /**
     * On SDK 23 and below the player is released here. Above 23 it is released in f.
     */
    override fun e(owner: q_2) {
        if (PlatformUtil.SDK_INT <= 23) {
            if (!ignoreLifecycle) releasePlayer()
        }
    }

    /**
     * Above SDK 23 release happens here, paired with h, which recreates the player.
     */
    override fun f(owner: q_2) {
        if (PlatformUtil.SDK_INT > 23) {
            if (!ignoreLifecycle) releasePlayer()
        }
    }

    override fun g(owner: q_2) {
        if (ignoreLifecycle) releasePlayer()
    }

    override fun h(owner: q_2) {
        if (PlatformUtil.SDK_INT > 23) {
            if (!ignoreLifecycle) createPlayer()
        }
    }

    fun createPlayer() {
        val builder = EngineBuilder(context)
        // A fresh builder may be built only once.
        StateChecks.checkState(!builder.buildCalled)
        builder.buildCalled = true
        val newPlayer = PlaybackEngine(builder)

        // put to playerView
        playerView?.setPlayer(newPlayer)

        with(newPlayer) {
            // register listener in the player
            addPlayerListener(playerListener)
            verifyThread()
            scalingMode = 1
            sendRendererMessage(2, 4, 1)
            applyPlayWhenReady(this@ExoPlayerUtility.playWhenReady)
            applyRepeatMode(0)

            // clamp the volume to 0..1 and apply it to the audio renderers
            val requestedVolume = this@ExoPlayerUtility.volume
            verifyThread()
            // Example: 1.5 becomes 1. With a focus multiplier of 0.5, a volume of 0.8 reaches the
            // renderers as 0.4.
            val clampedVolume = PlatformUtil.constrainValue(requestedVolume, 0f, 1f)
            // Renderers and listeners are updated only when the value changes.
            if (currentVolume != clampedVolume) {
                currentVolume = clampedVolume
                sendRendererMessage(1, 2, focusController.volumeMultiplier * clampedVolume)
                listeners.sendEvent(22, VolumeChangedEvent(clampedVolume))
            }

            // The saved window and position are sought before the media is set. The media resets
            // its position only when nothing was saved.
            val haveStartPosition = windowIndex != -1
            if (haveStartPosition) {
                seekToWindow(windowIndex, position)
            }

            if (mediaItem != null) {
                setMedia(mediaItem!!, !haveStartPosition)
                // Focus is requested before prepare when playback should start.
                if (playWhenReady) {
                    audioFocusManager.value.request()
                }
                prepareEngine()
            }
        }
        // The player is published only after setup. The poller starts last, on the main handler.
        player = newPlayer
        handler.post(positionPoller)
    }

    fun releasePlayer() {
        // Focus is abandoned first. SDK 26 and above uses the stored request; older versions pass
        // the listener.
        val focusHelper = audioFocusManager.value
        focusHelper.focusGranted = false
        if (SdkVersions.isAtLeast(26)) {
            val request = focusHelper.focusRequest
            if (request != null) {
                a0_2.f(focusHelper.audioManager, request)
            }
        } else {
            focusHelper.audioManager.abandonAudioFocus(focusHelper.focusChangeListener)
        }
        // Polling stops before the player is torn down.
        handler.removeCallbacks(positionPoller)
        // These values are saved so createPlayer can seek back and restore the play state.
        if (player != null) {
            // assign update values
            position = player!!.currentPosition
            windowIndex = player!!.currentMediaIndex()
            playWhenReady = player!!.playWhenReady

            player?.run {
                // unregister from player
                removePlayerListener(playerListener)

                val builder = StringBuilder().append("Release ")
                    .append(Integer.toHexString(System.identityHashCode(this))).append(" [").append("ExoPlayerLib/2.18.1")
                    .append("] [").append(PlatformUtil.DEVICE_DEBUG_INFO).append("] [")
                val registeredModules: HashSet<String> = EngineModules.registeredModules
                val registeredNames = synchronized(EngineModules::class.java) {
                    EngineModules.registeredNames
                }
                PlayerLog.info("ExoPlayerImpl", builder.append(registeredNames).append("]").toString())
                verifyThread()
                // Below SDK 21 the session audio track is released here.
                if (PlatformUtil.SDK_INT < 21) {
                    val track = sessionAudioTrack
                    if (track != null) {
                        track.release()
                        sessionAudioTrack = null
                    }
                }
                noisyAudioManager.disable()
                val streamVolume = volumeManager
                val receiver = streamVolume.volumeReceiver
                if (receiver != null) {
                    // Unregister failures are only logged. The receiver field is cleared either
                    // way.
                    try {
                        streamVolume.context.unregisterReceiver(receiver)
                    } catch (e: RuntimeException) {
                        PlayerLog.warn("StreamVolumeManager", "Error unregistering stream volume receiver", e)
                    }
                    streamVolume.volumeReceiver = null
                }
                val focus = focusController
                focus.playerControl = null
                focus.abandonFocus()

                // ask the playback thread to stop and wait for it within the release timeout
                val engineInternal = internalPlayer
                // Waits at most releaseTimeoutMs. An engine already released, or one whose thread
                // is dead, counts as released.
                val released = synchronized(engineInternal) {
                    if (!engineInternal.released && engineInternal.playbackThread.isAlive) {
                        engineInternal.handler.sendEmptyMessage(7)
                        engineInternal.waitUninterruptibly(InternalCondition(engineInternal, 1), engineInternal.releaseTimeoutMs)
                        engineInternal.released
                    } else {
                        true
                    }
                }
                // Sent while listeners are still registered, before listeners.release().
                if (!released) {
                    listeners.sendEvent(10, h_2(21))
                }
                listeners.release()
                updateHandler.clearPending()
                bandwidthMeter.removeEventListener(analyticsCollector)
                // The state ends idle, with buffered position equal to the current position and
                // zero buffered duration.
                val idleState = playbackState.copyWithState(1)
                playbackState = idleState
                val resetState = idleState.copyWithLoadingPeriod(idleState.periodId)
                playbackState = resetState
                resetState.bufferedPositionUs = resetState.positionUs
                playbackState.totalBufferedDurationUs = 0L
                analyticsCollector.release()
                trackSelector.releaseSelector()
                detachSurfaceCallbacks()
                val surface = ownedSurface
                if (surface != null) {
                    surface.release()
                    ownedSurface = null
                }
                val emptyCues = CueState.EMPTY
            }
        }
        // Cleared even when no player existed, so c builds a fresh one.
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
