package detail

import android.media.MediaPlayer
import com.zensarex.memeairhorn.ui.detail.DetailFragment

/**
 * The sound ended: with loop on it plays again from the start, otherwise the animations stop.
 */
class CompletionListener(private val fragment: DetailFragment) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer) {
        if (fragment.detailViewModel.uiState.value.loop) {
            fragment.togglePlayback(true)
        } else {
            fragment.pausePlayback()
        }
    }
}
