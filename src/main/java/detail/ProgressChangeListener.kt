package detail

import android.widget.SeekBar
import androidx.lifecycle.viewModelScope
import com.zensarex.memeairhorn.ui.detail.DetailFragment
import com.zensarex.memeairhorn.ui.detail.DetailViewModel
import kotlinx.coroutines.launch

/**
 * The volume bar moved: sends VolumeChanged, which updates its icon and, when the user moved it,
 * the system volume.
 */
class ProgressChangeListener(private val fragment: DetailFragment) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        fragment.detailViewModel.run {
            viewModelScope.launch {
                mutableEvents.send(DetailViewModel.DetailEvent.VolumeChanged(progress, fromUser))
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
