package playback

import com.syderex.baselibrary.helper.ExoPlayerUtility

/**
 * Reports the playback position to the utility's callback every intervalMs while a player exists.
 */
class ProgressPoller(private val utility: ExoPlayerUtility, private val intervalMs: Long) : Runnable {

    override fun run() {
        val player = utility.player ?: return
        utility.callback?.onSeek(player.currentPosition)
        utility.handler.postDelayed(this, intervalMs)
    }
}
