package detail

import android.media.MediaPlayer
import com.zensarex.memeairhorn.ui.detail.DetailFragment

/**
 * The sound could not be loaded or played: the player is released (a later source may try again)
 * and the animations and loading overlay stop.
 */
class ErrorListener(private val fragment: DetailFragment) : MediaPlayer.OnErrorListener {
    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        fragment.releasePlayer()
        fragment.pausePlayback()
        fragment.detailViewModel.updateStateLoading(false)
        return true
    }
}
