/*
 * Passes ExoPlayer play-state changes straight into the view model's isPlaying value. Seek
 * positions go to updatePlaybackPosition inside a coroutine on the view model's scope. Every other
 * callback is empty.
 */
package dratenex.coroutines

import androidx.lifecycle.viewModelScope
import com.syderex.baselibrary.helper.ExoPlayerUtility
import com.zensarex.memeairhorn.ui.edit.DrateNexFragment
import kotlinx.coroutines.launch

/**
 * PlaybackCallback interface implementation wiring ExoPlayer events into the fragment/ViewModel.
 */
class PlayerEventListener(
    private val fragment: DrateNexFragment
) : ExoPlayerUtility.PlaybackCallback {

    override fun onPlayWhenReadyChanged(isPlaying: Boolean) {
        fragment.viewModel.isPlaying.value = isPlaying
    }

    override fun onMediaItemChanged(error: engine.MediaEvent) {}

    override fun onPrepared() {}

    override fun onError() {}

    override fun onStopped() {}

    override fun onReleased() {}

    override fun onSeek(position: Long) {
        fragment.viewModel.viewModelScope.launch {
            fragment.viewModel.updatePlaybackPosition(position)
        }
    }
}
