/*
 * Takes the recorded file path from the "record_result" key of a fragment result bundle and hands
 * it to handleReceivedAudioRecord in the view model's scope.
 */
package dratenex.coroutines

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.zensarex.memeairhorn.ui.edit.DrateNexFragment
import kotlinx.coroutines.launch

/**
 * FragmentResultListener handling recorded audio completion.
 */
class RecordResultListener(
    private val fragment: DrateNexFragment
) : (String, Bundle) -> Unit {

    override fun invoke(key: String, bundle: Bundle) {
        // A missing key falls back to "", and an empty path is dropped, so nothing is launched.
        bundle.getString("record_result", "").takeIf { it.isNotEmpty() }?.let { recordedPath ->
            fragment.viewModel.viewModelScope.launch {
                fragment.viewModel.handleReceivedAudioRecord(recordedPath)
            }
        }
    }
}
