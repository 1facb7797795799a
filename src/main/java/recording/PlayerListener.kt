/*
 * Keeps the record screen's state in step with the player. Only a play-when-ready change is acted
 * on, flipping the view model state between PLAY and PAUSE; the other playback callbacks are
 * empty.
 */
package recording

import com.syderex.baselibrary.helper.ExoPlayerUtility
import com.zensarex.memeairhorn.ui.record.RecordFragment
import com.zensarex.memeairhorn.ui.record.RecordViewModel
import engine.MediaEvent

class PlayerListener constructor(private val fragment: RecordFragment) :
    ExoPlayerUtility.PlaybackCallback {

    override fun onPrepared() {
    }

    override fun onStopped() {
    }

    override fun onError() {
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean) {
        with(fragment.viewModel) {
            // Other states, such as RECORDING or IDLE, are left as they are.
            if (mutableState.value == RecordViewModel.State.PLAY || mutableState.value == RecordViewModel.State.PAUSE)
                mutableState.value =
                    if (playWhenReady) RecordViewModel.State.PLAY else RecordViewModel.State.PAUSE
        }
    }

    override fun onReleased() {
    }

    override fun onMediaItemChanged(mediaItem: MediaEvent) {
    }

    override fun onSeek(Seek: Long) {
    }
}
