/*
 * doAsync runs this after an ExtractAudio event. It samples the waveform from the event's path
 * into the seek bar, then clears the view model's loading flag.
 */
package dratenex.coroutines

import com.zensarex.memeairhorn.ui.edit.DrateNexFragment
import com.zensarex.memeairhorn.ui.edit.DrateNexViewModel
import kotlinx.coroutines.CoroutineScope
import org.jetbrains.anko.AnkoAsyncContext

/**
 * Background task to sample waveform data after audio extraction.
 */
class WaveformLoadTask(
    private val action: DrateNexViewModel.UiEvent.ExtractAudio,
    private val fragment: DrateNexFragment
) : (AnkoAsyncContext<CoroutineScope>) -> Unit {

    override fun invoke(context: AnkoAsyncContext<CoroutineScope>) {
        if (action.path.isNotEmpty()) {
            fragment.binding.waveformSeekBar.setSampleFrom(action.path)
        }
        // The flag is cleared even when the path is empty, so loading always ends.
        fragment.viewModel.isLoading.value = false
    }
}
