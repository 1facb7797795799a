package detail

import android.media.MediaPlayer
import com.zensarex.memeairhorn.ui.detail.DetailFragment

/**
 * The sound is loaded: the loading overlay goes and playback starts.
 */
class PreparedListener(private val fragment: DetailFragment) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        fragment.detailViewModel.updateStateLoading(false)
        fragment.togglePlayback(true)
    }
}
