/*
 * Forwards the player's events to the utility's callback and marks the utility prepared. Events
 * are dropped while no callback is set.
 */
package playback

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.syderex.baselibrary.helper.ExoPlayerUtility

/**
 * The player's listener: hands its events on to the utility's callback.
 */
class PlayerEventListener(private val utility: ExoPlayerUtility) : Player.Listener {

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        utility.callback?.onPlayWhenReadyChanged(playWhenReady)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_READY -> {
                // Set before onPrepared, so the callback already sees the utility as prepared. No
                // later state clears it here.
                utility.isPrepared = true
                utility.callback?.onPrepared()
            }
            // Idle and buffering states are ignored.
            Player.STATE_ENDED -> utility.callback?.onStopped()
        }
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        // A null item, as when the playlist empties, is not forwarded.
        if (mediaItem != null) utility.callback?.onMediaItemChanged(mediaItem)
    }

    override fun onPlayerError(error: PlaybackException) {
        utility.callback?.onError()
    }
}
